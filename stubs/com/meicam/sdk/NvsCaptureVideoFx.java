// Stand-in for the Meishe video SDK's capture effect type; the stand-in context creates none.
package com.meicam.sdk;

public interface NvsCaptureVideoFx {
    void setStringVal(String fxParam, String val);

    void setFloatVal(String fxParam, double val);

    void setFilterIntensity(float intensity);

    int getIndex();
}
