// Stand-in for VasSonic's SonicSessionClient: with no session there is no cached resource to serve.
package com.tencent.sonic.sdk;

public class SonicSessionClient {
    public void pageFinish(String url) {
    }

    /** A cached resource for the URL, or null to let the web view fetch it itself. */
    public Object requestResource(String url) {
        return null;
    }
}
