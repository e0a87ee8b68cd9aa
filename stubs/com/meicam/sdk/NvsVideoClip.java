// Stand-in for the Meishe video SDK's video clip type (see NvsTimeline).
package com.meicam.sdk;

public interface NvsVideoClip {
    void removeAllVideoFx();

    NvsVideoFx appendPackagedFx(String packageId);
}
