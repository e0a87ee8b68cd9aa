// Stand-in for VasSonic's SonicEngine (plain): it opens no accelerated sessions, so createSession
// answers null and the caller's web view loads the page itself.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static final SonicEngine INSTANCE = new SonicEngine();

    public static SonicEngine getInstance() {
        return INSTANCE;
    }

    public SonicSession createSession(String url, SonicSessionConfig config) {
        return null;
    }
}
