/*
 * Gives the page a share method. The page's JSON is parsed with Gson into ConfigShare and handed
 * to the registered callback as a MessageEvent with code 4, posted to the UI thread. Only activity
 * is kept; the other constructor arguments are not stored. After release the callback is null, so
 * later share calls are dropped.
 */
package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.mvp.model.bean.ConfigShare
import com.tencent.smtt.sdk.WebView

/**
 * 网页调用的 JS 对象（名称 XM）：网页发起分享时把分享配置以事件 4 交给页面。JsBridge 也是它。
 */
class H5JsInterface(
    private val activity: Activity,
    agentWeb: AgentWeb?,
    webView: WebView,
    source: Int = 3,
    templateName: String? = null
) {

    interface Callback {
        fun onMessageEvent(messageEvent: MessageEvent<*>)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun release() {
        callback = null
    }

    /** 分享：json 为 ConfigShare，在主线程回调 */
    @JavascriptInterface
    fun share(json: String) {
        // A Gson parse error is not caught and is thrown inside the JavaScript call.
        val config = Gson().fromJson(json, ConfigShare::class.java)
        activity.runOnUiThread { callback?.onMessageEvent(MessageEvent(4, config)) }
    }
}
