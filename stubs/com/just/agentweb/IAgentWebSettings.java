// Stand-in for AgentWeb's IAgentWebSettings: applies the app's settings to the web view AgentWeb creates.
package com.just.agentweb;

import com.tencent.smtt.sdk.WebView;

public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
