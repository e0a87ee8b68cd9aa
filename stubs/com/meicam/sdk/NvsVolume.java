// Stand-in for the Meishe video SDK's volume gain value.
package com.meicam.sdk;

public class NvsVolume {
    public float leftVolume;
}
