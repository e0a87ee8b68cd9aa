/*
 * Implements AgentWeb's settings hook for the Tencent smtt WebView, enabling only these two
 * settings and leaving the rest unchanged.
 */
package unnamed

import com.just.agentweb.IAgentWebSettings
import com.tencent.smtt.sdk.WebView

/** 网页设置：启用 JS 与 DOM 存储 */
class AgentWebSettingsImpl : IAgentWebSettings {
    override fun toSetting(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }
}
