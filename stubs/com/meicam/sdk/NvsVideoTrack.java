// Stand-in for the Meishe video SDK's video track type (see NvsTimeline).
package com.meicam.sdk;

public interface NvsVideoTrack {
    NvsVideoClip appendClip(String filePath);
}
