// Stand-in for VasSonic's SonicSession (plain: the engine stand-in never creates one).
package com.tencent.sonic.sdk;

public class SonicSession {
    private SonicSessionClient sessionClient;

    public void bindClient(SonicSessionClient client) {
        sessionClient = client;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public void destroy() {
        sessionClient = null;
    }
}
