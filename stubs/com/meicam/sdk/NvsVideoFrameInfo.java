// Stand-in for the Meishe video SDK's captured frame description.
package com.meicam.sdk;

public class NvsVideoFrameInfo {
    public int frameWidth;
    public int frameHeight;
}
