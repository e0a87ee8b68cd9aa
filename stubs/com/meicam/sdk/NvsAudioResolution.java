// Stand-in for the Meishe video SDK's audio resolution value.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
