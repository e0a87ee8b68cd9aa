// Stand-in for the Meishe video SDK's video effect type (see NvsTimeline).
package com.meicam.sdk;

public interface NvsVideoFx {
    void setFilterIntensity(float intensity);
}
