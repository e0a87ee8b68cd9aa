// Stand-in for AgentWeb's WebChromeClient (X5 flavour): the X5 WebChromeClient the app overrides.
package com.just.agentweb;

public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}
