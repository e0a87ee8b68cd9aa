package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.webkit.WebView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AgreementUrls
import unnamed.ApiConfig

@RunWith(RobolectricTestRunner::class)
class CommonH5Test : AppTest() {
    /** J16: the H5 page and the web page load the URL their callers hand them. */
    @Test
    fun pagesLoadTheUrlGiven() {
        val app = RuntimeEnvironment.getApplication()
        val url = ApiConfig.getPaymentAgreementUrl(AgreementUrls.getActivityChannel())
        val h5 = Phone().start(Intent(app, CommonH5Activity::class.java).putExtra("h5Url", url)).waitFor(1000)
        assertEquals(url, shadowOf(webView(h5)).lastLoadedUrl)
        val feedback = ApiConfig.getFeedbackUrl()
        val web = Phone().start(Intent().putExtra("h5Url", feedback).putExtra("h5Title", null as String?)
            .setClass(app, CommonWebActivity::class.java)).waitFor(1000)
        assertEquals(true, shadowOf(webView(web)).lastLoadedUrl?.startsWith(feedback))
    }

    private fun webView(phone: Phone): WebView = phone.roots().firstNotNullOf { find(it) }

    private fun find(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
