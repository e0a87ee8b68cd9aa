/*
 * Shows a web page in an in-app WebView, taking its URL and title from the launch intent. initData
 * registers a JavaScript bridge under the name XM, installs the chrome and page clients, and loads
 * the URL after the view model adds device parameters to it. Page titles replace the header text,
 * the close button appears only when there is history to go back to, and non-web links are handed
 * to other apps. Back steps through web history before leaving, and finishing also asks the view
 * model to show its customer-service dialog.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import unnamed.ActivityHelper
import unnamed.JsBridge
import unnamed.Logger3

/**
 * @desc 通用网页加载Activity
 */
class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {
    //js注入
    private var jsInterface: JsBridge? = null

    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for this activity's window using the root view's token.
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun handleBack() {
        // Steps back through page history first; the activity itself is left only when there is
        // none.
        if (binding.wbH5.canGoBack()) {
            binding.wbH5.goBack()
        } else {
            super.handleBack()
        }
    }

    override fun initData() {
        ActivityHelper(this)
        val h5Title: String? = intent.getStringExtra("h5Title")
        val h5Url: String? = intent.getStringExtra("h5Url")
        binding.tvTitle.text = h5Title
        // Created once and reused if initData runs again.
        if (jsInterface == null) {
            jsInterface = JsBridge(this, null, binding.wbH5)
        }
        binding.wbH5.addJavascriptInterface(jsInterface, "XM")
        binding.wbH5.webChromeClient = chromeClient
        binding.wbH5.webViewClient = webViewClient
        viewModel.run {
            url = appendDeviceParams(h5Url)
            binding.wbH5.loadUrl(url)
            JSHookAop.loadUrl(binding.wbH5, url)
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, s: String?) {
            super.onReceivedTitle(view, s)
            binding.tvTitle.text = s
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            // Close finishes the activity at once, so it is shown only when the back button would
            // otherwise step through page history.
            binding.ivClose.visibility =
                if (view != null && view.canGoBack()) View.VISIBLE else View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // An empty URL is left to the WebView's default handling.
            if (TextUtils.isEmpty(url)) return false
            Logger3.log(TAG, "shouldOverrideUrlLoading, url = $url")
            // A tel: link opens the dialer with the number instead of loading in the page.
            if (url.startsWith("tel:")) {
                val phone_number = Uri.parse(url)
                val intent = Intent(Intent.ACTION_DIAL, phone_number)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true
            }
            // Any other non-web scheme is handed to an external app; if none can handle it, the
            // link is only logged and still consumed.
            if (!url.startsWith("https:") && !url.startsWith("http:")) {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger3.log(TAG, "no activity to handle url = $url")
                    return true
                }
                if (url.startsWith("weixin://biz")) {
                    binding.wbH5.goBack()
                }
                return true
            }
            // Plain http and https links load in this same WebView.
            view.loadUrl(url)
            return true
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { v: View? ->
            handleBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.ivClose.setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after the base finish, followed by hiding the keyboard.
        viewModel.showCustomerServiceDialog()
        hideKeyboard()
    }

    companion object WebLauncher {
        private const val TAG = "CommonWebActivity"

        /**
         * 封装启动静态方法
         *
         * @param activity 上下文
         * @param url 网页地址
         * @param h5Title 网页标题
         */
        fun start(
            activity: Activity,
            url: String,
            h5Title: String? = null
        ) {
            activity.startActivity(Intent().apply {
                putExtra("h5Url", url)
                putExtra("h5Title", h5Title)
                setClass(activity, CommonWebActivity::class.java)
            })
        }
    }
}
