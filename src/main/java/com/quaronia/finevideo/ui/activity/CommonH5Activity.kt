/*
 * Shows a web page inside an AgentWeb screen and keeps the toolbar title, a close button and back
 * navigation in step with where the page goes. The "h5Url" extra supplies the URL, and the web
 * callbacks store page titles in titleCache under the URL with its fragment removed. currentUrl
 * holds the first page seen, and the close button only appears once the view has moved away from
 * it. Page upload requests come in through the chrome middleware and wait in fileCallback or
 * filesCallback until onActivityResult or the camera-and-compress path answers them. In onResume a
 * script bridge is added under "XM", and it sends message events to jsCallback, which can open a
 * share menu.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.just.agentweb.MiddlewareWebChromeBase
import com.just.agentweb.MiddlewareWebClientBase
import com.just.agentweb.WebViewClient
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseAgentWebActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.header.RequestHeader
import com.quaronia.finevideo.mvp.model.ErrorLayoutEntity
import com.quaronia.finevideo.mvp.model.bean.ConfigShare
import com.quaronia.finevideo.utils.EasyPhoto
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import top.zibin.luban.OnCompressListener
import unnamed.ClipboardHelper
import unnamed.DebugConfig
import unnamed.DeviceHelper
import unnamed.H5JsInterface
import unnamed.ImageCompressor
import unnamed.hasContent
import unnamed.ShareHelper
import unnamed.SharePopupManager as ShareMenuManager

class CommonH5Activity : BaseAgentWebActivity() {

    /**
     * Set by onReceivedError. The next onReceivedTitle then skips all title handling once and
     * clears this flag.
     */
    private var loadError: Boolean = false//H5页面加载异常
    /**
     * Filled only while it has no content, by the first onReceivedTitle, with view.url. After that
     * it marks the starting page, which goBackOrClose and updateCloseButton compare against.
     */
    private var currentUrl: String? = null//记录H5页面加载时的url，判断是否跳转过页面，来确定显示：close
    /**
     * True when the "h5Title" extra had content. Titles reported by the page then never replace
     * the toolbar text.
     */
    private var hasTitle: Boolean = false//页面是否自带title
    /**
     * Set to JssinShare only when the intent title equals the upgrade-vip string.
     */
    private var pendingTitleMode: Int = 0
    private val titleCache = HashMap<String, String>()//title缓存key=url
    /**
     * Set in initData. onPageFinished logs the elapsed milliseconds from here.
     */
    private var startTime = 0L
    /**
     * On an ad page the close button stays hidden, and the back key is left to the default
     * handling.
     */
    private var isAd = false //页面是否是广告页面
    /**
     * When false, the toolbar back button closes the screen without stepping back in history, and
     * the back key falls through to super.
     */
    private var canBack = true //返回键是否先在H5页面内后退
    private var jsInterface: H5JsInterface? = null
    /**
     * Becomes true the first time progress reaches 95 or more. Nothing in this class resets it.
     */
    private var progressDone: Boolean = false
    private var checkInSource: Int = 3
    /**
     * Only changed through setPageLoaded.
     */
    private var pageLoaded = false
    private val JssinShare = 1

    /**
     * Event code 3 releases the bridge. Code 4 carries a ConfigShare, and the share menu opens
     * only if info is present and url, title and picUrl all have content. Any other code is
     * ignored.
     */
    private val jsCallback = object : H5JsInterface.Callback {
        private fun releaseApi(api: UMShareAPI) {
            api.release()
        }

        override fun onMessageEvent(messageEvent: MessageEvent<*>) {
            when (messageEvent.eventCode) {
                3 -> jsInterface?.release()
                // run is used so that each return@run leaves only this branch, not onMessageEvent.
                4 -> run {
                    val shareInfo = messageEvent.data as ConfigShare
                    if (shareInfo.info == null) {
                        return@run
                    }
                    val url = shareInfo.info.url
                    val title = shareInfo.info.title
                    val picUrl = shareInfo.info.picUrl
                    if (!hasContent(url) || !hasContent(title) || !hasContent(picUrl)) {
                        return@run
                    }
                    // The last lambda given to showConfigShareMenu releases this same api
                    // instance. When that lambda runs is up to ShareMenuManager.
                    val api = UMShareAPI.get(this@CommonH5Activity)
                    ShareMenuManager.getInstance().showConfigShareMenu(getActivityContext(),
                            findViewById(R.id.tv_common_h5_title), shareInfo.config, {
                        // Each channel key picks a SHARE_MEDIA target for the same link data and
                        // shareListener. "copy" puts only the url on the clipboard. Unknown keys
                        // do nothing.
                        when (it) {
                            "wx" -> {
                                val wxMedia = SHARE_MEDIA.WEIXIN
                                ShareHelper.shareWebLink(this@CommonH5Activity, api,
                                        wxMedia, shareInfo.info.url, shareInfo.info.title,
                                        shareInfo.info.picUrl, shareInfo.info.desc, shareListener)
                            }
                            "wxTimeline" -> {
                                val wxCircleMedia = SHARE_MEDIA.WEIXIN_CIRCLE
                                ShareHelper.shareWebLink(this@CommonH5Activity, api,
                                        wxCircleMedia, shareInfo.info.url, shareInfo.info.title,
                                        shareInfo.info.picUrl, shareInfo.info.desc, shareListener)
                            }
                            "qq" -> {
                                val qqMedia = SHARE_MEDIA.QQ
                                ShareHelper.shareWebLink(this@CommonH5Activity, api,
                                        qqMedia, shareInfo.info.url, shareInfo.info.title,
                                        shareInfo.info.picUrl, shareInfo.info.desc, shareListener)
                            }
                            "qqZone" -> {
                                val qzoneMedia = SHARE_MEDIA.QZONE
                                ShareHelper.shareWebLink(this@CommonH5Activity, api,
                                        qzoneMedia, shareInfo.info.url, shareInfo.info.title,
                                        shareInfo.info.picUrl, shareInfo.info.desc, shareListener)
                            }
                            "weibo" -> {
                                val shareMedia = SHARE_MEDIA.SINA
                                ShareHelper.shareWebLink(this@CommonH5Activity, api,
                                        shareMedia, shareInfo.info.url, shareInfo.info.title,
                                        shareInfo.info.picUrl, shareInfo.info.desc, shareListener)
                            }
                            "copy" -> shareInfo.info.url?.let { copyUrl ->
                                ClipboardHelper.copyText(this@CommonH5Activity, copyUrl)
                            }
                        }
                    }) { releaseApi(api) }
                }
            }
        }

    }

    /**
     * Only cancel and error show a toast. Start and result are silent.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            showToast(R.string.toast_share_cancel)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            showToast(R.string.toast_share_fail)
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }
    }

    /**
     * These two codes let onActivityResult tell the single-Uri path apart from the array path. If
     * the setters make them equal, only the first branch ever runs.
     */
    private var fileChooserRequestCode = 1
    private var fileChooserRequestCode5 = 2
    /**
     * Filled by startFileChooser for the older openFileChooser callbacks. It is cleared after one
     * answer.
     */
    private var fileCallback: ValueCallback<Uri>? = null
    /**
     * Filled by showImageSelector or startFileChooserAndroid5. It is answered by the chooser
     * result, the compress success or the compress error.
     */
    private var filesCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A photo taken with the camera goes to ImageCompressor, and the compressed file reaches
     * filesCallback through compressListener.
     */
    private val photoPicker = EasyPhoto().setCallback { file ->
        ImageCompressor.compress(this, file.absolutePath,
                compressListener)
    }

    private val compressListener = object : OnCompressListener {
        override fun onStart() {
        }

        // Below API 24 a file Uri is built directly. From API 24 up, the path is inserted into
        // MediaStore to get a content Uri. If the file is missing or the insert returns null,
        // filesCallback is not called.
        override fun onSuccess(file: File) {
            if (file.exists() && file.isFile) {
                val result: Uri? = if (Build.VERSION.SDK_INT <
                        Build.VERSION_CODES.N) {
                    Uri.fromFile(file)
                } else {
                    val values = ContentValues(1)
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    application.contentResolver
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                if (result != null) {
                    filesCallback?.onReceiveValue(arrayOf(result))
                }
            }
        }

        // On failure the page gets an empty array and the callback is dropped, so one upload
        // request is answered once.
        override fun onError(e: Throwable) {
            filesCallback?.onReceiveValue(arrayOf())
            filesCallback = null
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_common_h5
    }

    override fun getAgentWebParent(): ViewGroup {
        return findViewById<FrameLayout>(R.id.fl_common_h5)
    }

    override fun getUrl2(): String? {
        val url = intent.getStringExtra("h5Url")
        return if (url != null && url.contains("needPhead=true")) {
            url + "&phoneid=" + DeviceHelper.getPhoneId() + "&realPrdid=1410803"
        } else url
    }

    /**
     * Images only. The result comes back to onActivityResult under fileChooserRequestCode and is
     * passed to onFileChooserResult.
     */
    private fun startFileChooser(callback: ValueCallback<Uri>) {
        fileCallback = callback
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "文件选择"), fileChooserRequestCode)
    }

    /**
     * The chooser only starts inside the permission lambda, which asks for storage and camera
     * permissions first. It accepts both images and videos through EXTRA_MIME_TYPES. The lambda
     * for the other outcome is empty.
     */
    private fun startFileChooserAndroid5(callback: ValueCallback<Array<Uri>>) {
        filesCallback = callback
        val permission = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        permission(permission, "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉", {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*, video/*" //同时选择视频和图片
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片/视频选择")
            this@CommonH5Activity.startActivityForResult(chooserIntent, fileChooserRequestCode5)
        }, { }, true)
    }

    /**
     * A cancelled pick or a missing intent answers null. The callback is cleared so a later result
     * with the same code is ignored by the null check above.
     */
    fun onFileChooserResult(intent: Intent?, resultCode: Int) {
        if (fileCallback == null) {
            return
        }
        val result = if (intent == null || resultCode != Activity.RESULT_OK) {
            null
        } else intent.data
        fileCallback?.onReceiveValue(result)
        fileCallback = null
    }

    /**
     * A cancelled or empty pick answers an empty array rather than null. Only intent.data is read,
     * so at most one Uri is returned.
     */
    fun onFileChooserResultAndroid5(intent: Intent?, resultCode: Int) {
        if (filesCallback == null) {
            return
        }
        val result = if (intent == null || resultCode != Activity.RESULT_OK) {
            null
        } else intent.data
        if (result != null) {
            filesCallback?.onReceiveValue(arrayOf(result))
        } else {
            filesCallback?.onReceiveValue(arrayOf())
        }
        filesCallback = null
    }

    /**
     * filesCallback is stored before the dialog so the camera path (index 0), which reaches
     * compressListener, can still answer it. Index 1 opens the gallery chooser.
     */
    fun showImageSelector(uploadMsg: ValueCallback<Array<Uri>>) {
        filesCallback = uploadMsg
        showListDialog(R.array.imageSelector) { _, index ->
            when (index) {
                0 -> takePhoto()
                1 -> startFileChooserAndroid5(uploadMsg)
            }
        }
    }

    /**
     * RESULT_OK is set only when the caller passed "common_h5_need_result"=true. Otherwise
     * finish() runs without setting a result.
     */
    private fun close() {
        if (intent.getBooleanExtra("common_h5_need_result", false)) {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * back() returns true when the WebView stepped back. The screen stays open only if the page
     * reached is not currentUrl. No history, or stepping back onto the starting page, closes the
     * screen.
     */
    private fun goBackOrClose() {
        if (agentWeb?.back() == true && currentUrl != agentWeb.webCreator.webView.url) {
            updateCloseButton(agentWeb.webCreator.webView.url)
        } else {
            close()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        isAd = intent.getBooleanExtra("h5IsAd", false)
        canBack = intent.getBooleanExtra("canH5Back", true)
        val title = intent.getStringExtra("h5Title")
        hasTitle = hasContent(title)
        // Without an "h5Title" extra the toolbar shows the loading text until onReceivedTitle
        // supplies a title.
        findViewById<TextView>(R.id.tv_common_h5_title).setTitleText(if (hasTitle) title
                ?: "" else getString(R.string.loading))
        val url = intent.getStringExtra("h5Url")
        val navigationStatus = intent.getBooleanExtra("h5NavigationStatus ", true)
        // A "hasnav=" parameter in the URL wins over the extra: "...?hasnav=1" shows the toolbar
        // and "...?hasnav=0" hides it. Without that parameter, or with no URL, the navigation
        // extra decides, and it defaults to shown.
        findViewById<RelativeLayout>(R.id.rl_common_h5_toolbar).isGone = !if (hasContent(url)) {
            if (url?.contains("hasnav=") == true) url.contains("hasnav=1") else navigationStatus
        } else {
            navigationStatus
        }
        // Only the upgrade-vip title shows the right-hand redeem-code text.
        if (title == getString(R.string.title_upgrade_vip)) {
            findViewById<TextView>(R.id.tv_common_h5_right).text = getString(R.string.text_use_exchange_code) //使用兑换码
            findViewById<TextView>(R.id.tv_common_h5_right).setVisibility(View.VISIBLE)
            pendingTitleMode = JssinShare
        }
        findViewById<View>(R.id.iv_common_h5_back).setOnClickListener(::onViewClicked)
        findViewById<View>(R.id.tv_common_h5_close).setOnClickListener(::onViewClicked)

        // Remote debugging of web contents follows DebugConfig.isDebug().
        WebView.setWebContentsDebuggingEnabled(DebugConfig.isDebug())
    }

    override fun getExtraHeaders(): Map<String, String> {
        return RequestHeader.getPHeadMap(this)
    }

    override fun getErrorLayoutEntity(): ErrorLayoutEntity {
        return ErrorLayoutEntity()
    }

    /**
     * Returning true from onShowFileChooser means this screen now owns filePathCallback and must
     * answer it through one of the paths above. The three openFileChooser overloads all route to
     * the single-image chooser.
     */
    override fun createWebChromeMiddleware(): MiddlewareWebChromeBase {
        return object : MiddlewareWebChromeBase() {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                showImageSelector(filePathCallback)
                return true
            }

            /**
             * If the cast or the launch throws, the stack trace is printed and the request stays
             * unanswered.
             */
            override fun openFileChooser(uploadMsg: ValueCallback<*>, acceptType: String) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    startFileChooser(uploadMsg as ValueCallback<Uri>)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                startFileChooser(uploadMsg)
            }

            override fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                startFileChooser(uploadFile)
            }
        }
    }

    override fun createWebChromeClient(): com.just.agentweb.WebChromeClient {
        return object : com.just.agentweb.WebChromeClient() {
            /**
             * An empty title becomes the app name. The generic "Document" title is swapped for the
             * "h5Title" extra, or the app name if that is empty. The title is then cached under
             * the fragment-free URL and the close button is re-evaluated.
             */
            override fun onReceivedTitle(view: WebView, receivedTitle: String) {
                var title: String = receivedTitle
                if (!loadError) {
                    if (!hasContent(title)) title = getString(R.string.app_name)
                    if (title == "Document") {
                        val h5Title = intent.getStringExtra("h5Title")
                        title = if (hasContent(h5Title)) h5Title ?: "" else getString(R.string.app_name)
                    }
                    if (!hasTitle) findViewById<TextView>(R.id.tv_common_h5_title).setTitleText(title)
                    val url = currentUrl
                    val urlNoMar = view.url
                    if (!hasContent(url)) currentUrl = urlNoMar
                    val baseUrl = urlNoMar.replace("\\#(.*)?".toRegex(), "")
                    titleCache[baseUrl] = title
                    updateCloseButton(baseUrl)
                } else {
                    loadError = false
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress >= 95 && !progressDone) {
                    progressDone = true
                }
            }
        }
    }

    override fun createWebClientMiddleware(): MiddlewareWebClientBase {
        return object : MiddlewareWebClientBase() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (sonicSession != null) {
                    sonicSession!!.sessionClient.pageFinish(url)
                }
            }

            /**
             * The request overload turns the request into its URL string and goes through the
             * string overload. A null request passes a null URL.
             */
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val resourceRequest = request?.url?.toString()
                return shouldInterceptRequest(view, resourceRequest)
            }

            /**
             * Only a real WebResourceResponse from the session client is returned. Anything else
             * gives null, so the WebView loads the resource itself.
             */
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                if (sonicSession != null) {
                    val sonicResp = sonicSession?.sessionClient?.requestResource(url)
                    return when (sonicResp) {
                        is WebResourceResponse -> sonicResp
                        else -> null
                    }
                }
                return null
            }
        }
    }

    override fun getWebViewClient(): WebViewClient? {
        return object : WebViewClient() {
            /**
             * URLs starting with "FineVideo" open an outside activity, but only if one resolves.
             * This screen then finishes unless the URL names MainActivity. "tel:" URLs open the
             * dialer, and any other URL is loaded in the same WebView. The return value is true
             * below API 26 and false from 26 up.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!TextUtils.isEmpty(url) && url.startsWith("FineVideo")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val activityList = mContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    activityList.size.let {
                        if (it > 0) {
                            mContext.startActivity(intent)
                            if (!url.contains(MainActivity::class.java.name)) {
                                finish()
                            }
                        }
                    }
                } else if (url.contains("tel:")) {
                    val data = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_DIAL, data)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivitySafely(intent)
                } else {
                    view.loadUrl(url)
                    JSHookAop.loadUrl(view, url)
                }
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            }

            /**
             * The request-based overload adds nothing and leaves routing to the base client.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            /**
             * Turns network images back on, since onPageStarted turned them off. It also logs the
             * time since initData.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logInfo("*** CommonH5Activity finish time = ${System.currentTimeMillis() - startTime}")
                if (agentWeb != null) {
                    if (agentWeb.webCreator != null) {
                        if (agentWeb.webCreator.webView != null) {
                            agentWeb.webCreator.webView.getSettings().setBlockNetworkImage(false)
                        }
                    }
                }
            }

            /**
             * Network images are blocked while the page loads. A cached title for the
             * fragment-free URL is shown at once, unless the intent supplied its own title.
             */
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (agentWeb != null) {
                    if (agentWeb.webCreator != null) {
                        if (agentWeb.webCreator.webView != null) {
                            agentWeb.webCreator.webView.getSettings().setBlockNetworkImage(true)
                        }
                    }
                }
                if (hasContent(url)) {
                    val baseUrl = url!!.replace("\\#(.*)?".toRegex(), "")
                    val title = titleCache[baseUrl]
                    if (hasContent(title) && !hasTitle) findViewById<TextView>(R.id.tv_common_h5_title).setTitleText(title!!)
                    updateCloseButton(baseUrl)
                }
            }

            /**
             * Only sets the flag. onReceivedTitle reads it and clears it.
             */
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                loadError = true
            }
        }
    }

    /**
     * With canBack false, the toolbar back button acts exactly like the close button.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_common_h5_back -> {
                if (canBack) {
                    goBackOrClose()
                } else {
                    close()
                }
            }
            R.id.tv_common_h5_close -> {
                close()
            }
        }
    }

    /**
     * The back key is handled here only for non-ad pages with canBack true. Every other key, or
     * those cases, go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (!isAd && canBack) {
                goBackOrClose()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Upload results are sent by request code. Every result is also passed to the share API so
     * that share callbacks can arrive after returning from another app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            onFileChooserResult(data, resultCode)
        } else if (requestCode == fileChooserRequestCode5) {
            onFileChooserResultAndroid5(data, resultCode)
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The camera starts only inside the permission lambda. Cropping is off, so the raw photo goes
     * straight to compression.
     */
    private fun takePhoto() {
        val permission = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permission(permission, "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉", {
            photoPicker.setCrop(false).takeFromCamera(this)
        }, { }, true)
    }

    fun isPageLoaded(): Boolean {
        return pageLoaded
    }

    fun setPageLoaded(value: Boolean) {
        pageLoaded = value
    }

    fun getFileChooserRequestCode(): Int {
        return fileChooserRequestCode
    }

    fun getFileChooserRequestCode5(): Int {
        return fileChooserRequestCode5
    }

    fun setFileChooserRequestCode(requestCode: Int) {
        fileChooserRequestCode = requestCode
    }

    fun setFileChooserRequestCode5(requestCode: Int) {
        fileChooserRequestCode5 = requestCode
    }

    /**
     * The close button is shown only when all three hold: the URL differs from currentUrl, the
     * page is not an ad, and the WebView has history to go back to. For example, on the starting
     * page it stays hidden even if canGoBack is true.
     */
    fun updateCloseButton(url: String) {
        findViewById<TextView>(R.id.tv_common_h5_close).isGone =
                !((url != currentUrl) && !isAd && agentWeb.webCreator.webView.canGoBack())
    }

    /**
     * The bridge is built once, reading "checkInSource" (default 3) and "templateName". onStop
     * calls release on it, and each onResume adds the same instance again under "XM".
     */
    override fun onResume() {
        super.onResume()
        if (agentWeb != null) {
            if (jsInterface == null) {
                val source = intent.getIntExtra("checkInSource", 3)
                val templateName = intent.getStringExtra("templateName")
                jsInterface = H5JsInterface(this,
                        agentWeb, agentWeb.webCreator.webView, source, templateName)
                jsInterface?.setCallback(jsCallback)
            }
            agentWeb.jsInterfaceHolder.addJavaObject("XM", jsInterface)
        }
    }

    override fun onStop() {
        super.onStop()
        jsInterface?.release()
    }

    /**
     * Returns null because this screen manages its own toolbar text through tv_common_h5_title.
     */
    override fun getToolbarTitle(): String? {
        return null
    }

    /**
     * The analytics screen name comes from a string resource.
     */
    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_h5)
    }

    /**
     * The analytics page title also comes from a string resource.
     */
    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_h5)
    }
}
