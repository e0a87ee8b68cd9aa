package com.quaronia.finevideo

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The phone's web view loads the pages it is given (Robolectric's only records the address): an http page is
 * fetched, and the web view's clients hear of its start, its title and its end on the main thread, as on a phone.
 * Registered for the tests and the start in robolectric.properties.
 */
@Implements(WebView::class)
class ShadowLoadingWebView : ShadowWebView() {
    @field:RealObject
    private lateinit var view: WebView

    @Implementation
    override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
        super.loadUrl(url, headers)
        if (!url.startsWith("http")) return
        val main = Handler(Looper.getMainLooper())
        Thread {
            val page = runCatching { URL(url).readText() }.getOrDefault("")
            main.post {
                webViewClient?.onPageStarted(view, url, null)
                Regex("<title>(.*?)</title>").find(page)?.let { webChromeClient?.onReceivedTitle(view, it.groupValues[1]) }
                webViewClient?.onPageFinished(view, url)
            }
        }.start()
    }
}
