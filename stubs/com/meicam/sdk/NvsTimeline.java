// Stand-in for the Meishe video SDK's timeline type; the unlicensed stand-in context creates none.
package com.meicam.sdk;

public interface NvsTimeline {
    NvsVideoTrack appendVideoTrack();
}
