// Stand-in for the AgentWeb sample's SonicJavaScriptInterface: the "sonic" object put into the page;
// it exposes nothing since the Sonic stand-in opens no sessions.
package com.just.agentweb;

import android.content.Intent;

public class SonicJavaScriptInterface {
    public SonicJavaScriptInterface(SonicSessionClientImpl client, Intent intent) {
    }
}
