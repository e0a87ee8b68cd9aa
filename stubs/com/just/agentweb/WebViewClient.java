// Stand-in for AgentWeb's WebViewClient (X5 flavour): the X5 WebViewClient the app overrides.
package com.just.agentweb;

public class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {
}
