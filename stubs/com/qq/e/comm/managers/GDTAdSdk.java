// Stand-in for the GDT ad SDK's entry point: the SDK is never initialised, so there is no buyer id.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {
    private static final GDTAdSdk INSTANCE = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return INSTANCE;
    }

    public String getBuyerId(Map<String, Object> params) {
        return null;
    }
}
