// Stand-in for the Meishe video SDK's rational number value (the stand-in context renders nothing,
// so it reads no value from it).
package com.meicam.sdk;

public class NvsRational {
    public NvsRational(int num, int den) {
    }
}
