// Stand-in for the AgentWeb sample's SonicSessionClientImpl: the Sonic client for an AgentWeb's web
// view. The Sonic stand-in opens no sessions, so nothing is ever delivered through it.
package com.just.agentweb;

import com.tencent.sonic.sdk.SonicSessionClient;

public class SonicSessionClientImpl extends SonicSessionClient {
    public void bindWebView(AgentWeb agentWeb) {
    }

    public void clientReady() {
    }
}
