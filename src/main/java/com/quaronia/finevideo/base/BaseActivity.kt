/*
 * A common base for the app's screens that builds the window, wraps the subclass layout and offers
 * shared helpers. onCreate picks one of two layouts by whether getToolbarTitle is valid, inflates
 * getContentLayoutId into that layout's ViewStub, sets window flags, attaches the presenter and
 * then calls onAfterViewInit and initData. One reused LoadingDialog and one currentDialog are the
 * only dialog state: each AlertDialog helper dismisses the one showing before it replaces it.
 * Toolbar helpers use views from activity_base, which is only set when a toolbar title is given.
 * HTTP success callbacks store config and login data, and free users get FLAG_SECURE on the window
 * and on most dialogs.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_base_upload.base_view_stub
import me.yokeyword.fragmentation.SupportActivity
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.ImageCompressor
import unnamed.ArrowAnimator
import unnamed.MessageBus
import unnamed.PermissionHelper2
import unnamed.DensityUtils
import unnamed.AnalyticsKeys
import unnamed.AppConstants
import unnamed.UserSessionManager
import unnamed.LogUtils
import unnamed.ToastUtils2
import unnamed.ABTestHelper
import unnamed.OnNavigationClickListener
import unnamed.ApiService
import unnamed.BaseView

/**
 * 所有Activity的基类，封装了公共功能和组件
 */
abstract class BaseActivity : SupportActivity(), BaseView, ScreenAutoTracker, ApiService.ResultView {
    /**
     * 页面外层上下文
     */
    protected lateinit var mContext: Context

    /**
     * Shared progress dialog, created on first use by the showLoading helpers and reused after
     * that; it is set back to null after a dismiss so the next show builds a fresh one.
     */
    private var loadingDialog : LoadingDialog?= null

    /**
     * Resolved in initStatusBar. Zero means "not chosen" and becomes R.color.white; because
     * getStatusBarColor returns this field by default and it is still 0 at that point, screens
     * that don't override it get white.
     */
    private var statusBarColor: Int = 0

    /**
     * 当前页面加载的布局
     */
    private var inflatedView : View? = null

    /**
     * Created on first access and attached in onCreate before initData, so subclasses can use
     * getPresenter from initData onward.
     */
    private val mBaseActivityPresenter: BaseActivityPresenter by lazy { BaseActivityPresenter() }

    /**
     * The single tracked AlertDialog; every show helper dismisses it if it is showing and then
     * overwrites the reference.
     */
    private var currentDialog : AlertDialog? = null

    /**
     * setContentView之前调用
     */
    open fun onPreCreate() {}

    /**
     * A value of 0 inflates nothing. The title-less branch inflates any nonzero id, while the
     * toolbar branch inflates only positive ids.
     */
    abstract fun getContentLayoutId() : Int

    /**
     * 当前页面标题
     */
    abstract fun getPageTitle(): String?

    /**
     * 当前页面在神策中注册的名字
     */
    protected abstract fun getScreenName(): String?

    protected open fun getStatusBarColor(): Int = statusBarColor

    /**
     * 当前toolbar title
     */
    protected abstract fun getToolbarTitle(): String?

    /**
     * 状态栏初始化之后调用
     */
    open fun onAfterViewInit() {}

    /**
     * onCreate最后调用的初始化方法
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Satisfies BaseView by exposing this activity itself.
     */
    override val activity: Activity?
        get() = this

    private var lastActionTime: Long = 0

    /**
     * Set through setNavigationIconAndListener; while it is null, the home button simply finishes
     * the activity.
     */
    private var navigationListener: OnNavigationClickListener? = null

    private var statusFlag = 0

    /**
     * app是否在前台，true 在前,false后台
     */
    val isAppInForeground: Boolean
        get() {
            // Returns false when the system gives no process list. Otherwise it is true only if
            // some running process has this package's name and foreground importance.
            val activityManager = applicationContext.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
            val packageName = applicationContext.packageName
            val appProcesses = activityManager.runningAppProcesses ?: return false
            return appProcesses.any { it.processName == packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
        }

    /**
     * Order matters: onPreCreate runs before setContentView, the layout is inflated before the
     * status bar is configured, and initData runs last, when views and presenter are ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁用截屏（防录屏）
        if (UserSessionManager.isFreeUser()){
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        mContext = this
        // A null, empty or literal "null" toolbar title selects the toolbar-less layout; any other
        // title selects activity_base with its toolbar.
        if (!isValidText(getToolbarTitle())){
            onPreCreate()
            setContentView(R.layout.activity_base_upload)
            if (getContentLayoutId() != 0){
                base_view_stub.layoutResource = getContentLayoutId()
                inflatedView = base_view_stub.inflate()
            }
        }else{
            onPreCreate()
            //普通布局类型
            setContentView(R.layout.activity_base)
            // The toolbar's own title is emptied so that only the custom tv_toolbar_title shows
            // text after setSupportActionBar.
            tb_toolbar.title = ""
            setSupportActionBar(tb_toolbar)
            if (getContentLayoutId() > 0) {
                base_viewstub.layoutResource = getContentLayoutId()
                inflatedView = base_viewstub.inflate()
            }
            tv_toolbar_title.text = getToolbarTitle()
        }

        // From Android P on, the layout is made fullscreen and allowed into the short-edge display
        // cutout; the attributes are read, changed and written back so the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        mBaseActivityPresenter.attachView(this)
        initStatusBar()
        onAfterViewInit()
        initData(savedInstanceState)
    }

    /**
     * Open so subclasses can replace the whole status-bar setup. The color is passed to
     * ImmersionBar as a color resource id, and reset drops any earlier settings for this activity
     * before the new ones are applied.
     */
    open fun initStatusBar(){

        statusBarColor = getStatusBarColor()
        if (statusBarColor == 0){
            statusBarColor = R.color.white
        }
        ImmersionBar.with(this)
            .reset()
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(statusBarColor)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Dismisses the loading dialog here directly, because dismissLoadingDialog returns early once
     * the activity is finishing or destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 确保在Activity销毁时关闭对话框
        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }

        // 与Activity生命周期绑定，避免内存泄漏
        // ImmersionBar 3 releases itself when the activity is destroyed.

        // 递归清除所有子视图的背景引用
        inflatedView?.let {
            // Only a ViewGroup root is walked. The root's own background is left as is; only its
            // descendants are cleared.
            if (it is ViewGroup) {
                clearViewBackgrounds(it)
            }
        }
    }

    /**
     * 递归清除子视图的背景
     */
    private fun clearViewBackgrounds(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            group.getChildAt(i)?.let {
                it.background = null
                if (it is ViewGroup) {
                    clearViewBackgrounds(it)
                } else if (it is ImageView) {
                    // 仅当View是ImageView及其子类时才清除图片
                    it.setImageDrawable(null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes this class's fully qualified name to AppContext.addPushId on every resume, not
        // only the first.
        AppContext.instance.addPushId(className2)
    }

    /**
     * Resolves the string resource and goes through the same guards as text toasts.
     */
    override fun showToast(msgRes : Int) {
        val text = getString(msgRes)
        showToastText(text)
    }

    /**
     * Dropped silently while the activity is finishing or destroyed, or when the text is empty.
     */
    override fun showToastText(text: String) {
        if (!isFinishing && !isDestroyed && !TextUtils.isEmpty(text)) {
            ToastUtils2.show(text)
        }
    }

    override fun showToast(text: String) = showToastText(text)

    fun showNotice(text: String) = showToastText(text)

    /**
     * Null is turned into an empty string, which showToastText then drops, so a null text shows
     * nothing.
     */
    fun showInfo(text: String?) = showToastText(text ?: "")

    /**
     * The succeed flag is ignored; the text goes through the same toast path either way.
     */
    fun showText(text: String?, succeed: Boolean) = showToastText(text ?: "")

    fun hideLoadingDialog() = dismissLoadingDialog()

    /**
     * A progress of 45 writes "45%" into the loading dialog's text, and does nothing if no loading
     * dialog exists.
     */
    fun showProgress(progress: Int) = setLoadingText("$progress%")

    fun writeLog(log: String) = logDebug(log)

    /**
     * Hides only currentDialog; the loading dialog is not touched.
     */
    fun resetState() = hideDialog()

    /**
     * True when the window's layout flags include FLAG_FULLSCREEN; systemUiVisibility flags set in
     * onCreate don't affect it.
     */
    val isFullScreen: Boolean
        get() = window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    fun getActivityContext(): Activity = this

    /**
     * Does nothing, with no message, when no installed activity can handle the intent.
     */
    fun startActivitySafely(intent: Intent) {
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    /**
     * Forwards the arguments unchanged to PermissionHelper2, in the same order.
     */
    fun permission(
        permissions: List<String>, rationale: String, onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit, isForce: Boolean
    ) = PermissionHelper2.requestPermissions(this, permissions, rationale, onGranted, onDenied, isForce)

    override fun startActivityForResultIntent(intent : Intent, requestCode : Int) {
        startActivityForResult(intent,requestCode)
    }

    override fun isEmptyList(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    override fun isNotEmptyList(list: List<*>?): Boolean {
        return list != null && !list.isEmpty()
    }

    protected val className2: String
        get() = javaClass.name

    /**
     * Returns true for every item, so no menu click reaches other handlers. The home item calls
     * the navigation listener if one is set and finishes the activity otherwise; each click is
     * also reported to SensorsData.
     */
    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (navigationListener != null) {
                navigationListener!!.onNavigationClick()
            } else {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    /**
     * Opens the system details page for this app's own package, so the user can change permissions
     * there.
     */
    protected fun openAppSettings() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:" + packageName)
        startActivity(intent)
    }

    /**
     * 打开系统浏览器执行任务
     *
     * @param url 需要打开的url链接
     */
    fun openUrlInBrowser(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            logDebug("componentName = " + intent.resolveActivity(packageManager).className)
            startActivity(intent)
        } else {
            showToast(R.string.toast_no_default_browser)
        }
    }

    /**
     * 打开h5页面页面，某些页面需要带更多参数
     *
     * @param url   需要打开的url链接
     * @param title 进入H5页面后，需要显示的默认title
     */
    fun openH5Page(url: String, title: String, isNavigationVisible: Boolean = true) {
        LogUtils.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title",title)
        intent.putExtra("h5NavigationStatus ", isNavigationVisible)
        startIntent(intent)
    }

    /**
     * 打开h5页面页面，部分页面没有title参数
     *
     * @param url 需要打开的url链接
     */
    fun openH5PageWithoutTitle(url: String, isNavigationVisible: Boolean = true) {
        LogUtils.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5NavigationStatus ", isNavigationVisible)
        startIntent(intent)
    }

    /**
     * Also sets common_h5_need_result to true and starts for a result, so the outcome comes back
     * to this activity's onActivityResult under requestCode.
     */
    fun openH5PageForResult(url: String, title: String, requestCode: Int, isNavigationVisible: Boolean = true) {
        LogUtils.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("common_h5_need_result", true)
        intent.putExtra("h5NavigationStatus ", isNavigationVisible)
        startActivityForResultIntent(intent,requestCode)
    }

    /**
     * The result goes to currActivity, not to this activity. h5Title is put whenever it is
     * non-null, because isNotEmpty returns a non-null Boolean and let runs on it, so "" is still
     * added. templateName and templateId are added only when non-null, and templateType only when
     * it is 0 or more, so the default -1 leaves it out.
     */
    fun startVipActivity(
        currActivity: Activity, //当前activity
        buyVipSource: Int, //从哪个页面进入的ActivityFrom
        h5title: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        val intent = Intent(currActivity, VipActivity::class.java)
        h5title?.isNotEmpty()?.let {
            intent.putExtra("h5Title", h5title)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.let {
            intent.putExtra("templateName", templateName)
        }
        templateId?.let {
            intent.putExtra("templateId", templateId)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        currActivity.startActivityForResult(intent, requestCode)
    }

    /**
     * Same extras rules as startVipActivity, but the intent is built from this activity and
     * started from the fragment, so the fragment's onActivityResult gets the result.
     */
    fun startVipActivityFromFragment(
        fragment: Fragment,
        buyVipSource: Int, //从哪个页面进入的ActivityFrom
        h5titile: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        val intent = Intent(mContext, VipActivity::class.java)
        h5titile?.isNotEmpty()?.let {
            intent.putExtra("h5Title", h5titile)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.let {
            intent.putExtra("templateName", templateName)
        }
        templateId?.let {
            intent.putExtra("templateId", templateId)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Runs on every resource lookup. When the system font scale is not 1, for example 1.3, the
     * configuration is rewritten to 1.0, so sp text renders at the default size whatever the
     * user's font setting is.
     */
    override fun getResources(): Resources {

        val res = super.getResources()

        if (res != null && res.configuration.fontScale != 1f) {
            val newConfig = res.configuration
            newConfig.fontScale = 1f//强制设置字体大小不变
            res.updateConfiguration(newConfig, res.displayMetrics)
        }

        return res
    }

    /**
     * Builds the SensorsData screen URL from the sensor_url_format string with the screen name and
     * page title. If either is missing or "null", it returns null.
     */
    override fun getScreenUrl(): String? {
        var screenUrl: String? = null
        if (isValidText(getScreenName()) && isValidText(getPageTitle())) {
           logDebug("*** activity getPageTitle = " + getPageTitle())
            screenUrl = java.lang.String.format(getString(R.string.sensor_url_format), getScreenName(), getPageTitle()
            )
        }
        return screenUrl
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        var properties: JSONObject? = null
        if (isValidText(getScreenName()) && isValidText(getPageTitle())) {
            properties = JSONObject()
            properties.put("\$title", getPageTitle())
            properties.put("\$screen_name", getScreenName())
        }
        return properties
    }

    /**
     * When the message equals the user-detail service path, the stored current user id is removed;
     * every error is also logged.
     */
    override fun onRequestError(msg: String) {
        if (msg == "nice-finevideo-service/api/user/detail"){
            ABTestHelper.removeValue(AppConstants.currentUserIdKey)
        }
        logDebug("*** main errorMsg = $msg")
    }

    /**
     * Empty hook; subclasses override it to react to ad display.
     */
    override fun onAdShowedWithTag(info: AdInfo?, isShowed: Boolean, tag: String?) {

    }

    /**
     * Forwards with a null tag, so the tagged hook is the one place subclasses need to handle.
     */
    override fun onAdShowed(info: AdInfo?, isShowed: Boolean) {
        onAdShowedWithTag(info, isShowed, tag = null)
    }

    /**
     * A click is reported as a shown ad, so it ends in onAdShowedWithTag with isShowed true and a
     * null tag.
     */
    override fun onAdClicked(info: AdInfo?) {
        onAdShowed(info, true)
    }

    /**
     * Chooses the handling by request URL. The data cast assumes each URL's known response type.
     */
    override fun onHttpSuccess(url: String, tag: String, result: HttpResult<*>) {
        if (url == ApiService.getConfigUrl()) {
            val configResponse = result.data as GetConfigResponse
            // Config is parsed only for the CLOUD_STORAGE_CONFIG_KEY tag with a valid value.
            // Missing JSON keys are stored as empty strings through optString, and a parse failure
            // stores nothing and is ignored.
            if (isValidText(configResponse.value) && tag == "CLOUD_STORAGE_CONFIG_KEY") {
                try {
                    val jsonObject = JSONObject(configResponse.value)
                    ABTestHelper.apply {
                        saveString("aliyunDomain", jsonObject.optString("aliyunDomain"))
                        saveString("aliyunPrefix", jsonObject.optString("aliyunPrefix"))
                        saveString("aliyunEndPoint", jsonObject.optString("aliyunEndPoint"))
                        saveString("aliyunAccessKeyId", jsonObject.optString("aliyunAccessKeyId"))
                        saveString("aliyunAccessKeySecret", jsonObject.optString("aliyunAccessKeySecret"))
                        saveString("aliyunBucketName", jsonObject.optString("aliyunBucketName"))
                    }
                } catch (e: Exception) {
                }
            }
        } else if (url == "nice-finevideo-service/api/user/detail") {
            // The user-detail payload is completed with the token and user id already in storage
            // before it is saved, so a save through saveLoginResponse keeps them.
            val userInfoResponse = result.data as LoginResponse
            userInfoResponse.accessToken = ABTestHelper.getString(AppConstants.userTokenKey)
            userInfoResponse.userId = ABTestHelper.getString(AppConstants.currentUserIdKey)
            UserSessionManager.saveLoginResponse(userInfoResponse)
        } else if (url == "nice-finevideo-service/api/login/") {
            // Saves the login result and its register type, then posts event code 10002, which the
            // existing comment marks as login success, to MessageBus subscribers.
            val loginResponse = result.data as LoginResponse
            UserSessionManager.saveLoginResponse(loginResponse)
            ABTestHelper.saveValue("KEY_REGISTER_TYPE", loginResponse.registerType)
            // 发出登录成功的消息
            MessageBus.getDefault().post(MessageEvent<Any>(10002))
        }
    }

    /**
     * False both when no dialog was ever created and after a dismiss has nulled it.
     */
    override fun isLoadingShowing(): Boolean {
        return (loadingDialog != null && loadingDialog!!.isShowing)
    }

    /**
     * Requests the font list again when the cached date is empty or "null", differs from today's
     * yyyyMMdd stamp, or no list is cached. For example, a list cached yesterday is fetched again
     * on the first call today.
     */
    fun refreshFontCacheIfNeeded() {

        val cacheDate = ABTestHelper.getString("fontRequestDate")

        val cacheData = ABTestHelper.getObject("textFontList")

        //获取当前日期
        val currentDate = DateTimeUtils.getFormatTimeStamp(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        if (isEmptyOrNull(cacheDate) || cacheDate != currentDate || cacheData == null){
            //先判断是否为空, 然后再判断缓存的日期
            mBaseActivityPresenter.loadFontList()
        }
    }

    /**
     * Leaves currentDialog referenced after dismissing it; the next show helper replaces it.
     */
    fun hideDialog() {
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }
    }

    /**
     * 显示进度条，使用默认文字
     */
    override fun showLoading() {
        showLoadingWithText(getString(R.string.loading), true)
    }

    /**
     * 显示进度条，有文字描述
     */
    override fun showLoadingMessage(msg: String?) {
        showLoadingWithText(msg, true)
    }

    /**
     * 显示进度条，有文字描述
     */
    override fun showLoadingWithText(msg: String?, cancel: Boolean) {
        if (isFinishing || isDestroyed) return

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.setShowText(msg)
        loadingDialog?.setCanCancel(cancel)
        loadingDialog?.setCanCancelOnTouch(cancel)

        if (loadingDialog?.isShowing == false){
            loadingDialog?.show()
        }
    }

    /**
     * 显示进度条，可分别设置能否取消和点击外部能否取消
     */
    fun showLoadingDialog(msg: String?, cancel: Boolean, cancelOnTouch: Boolean) {
        if (isFinishing || isDestroyed) return

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.setShowText(msg)
        loadingDialog?.setCanCancel(cancel)
        loadingDialog?.setCanCancelOnTouch(cancelOnTouch)

        if (loadingDialog?.isShowing == false){
            loadingDialog?.show()
        }
    }

    /**
     * Sets text
     *
     * @param toSetTextView       view to set text
     * @param toSetTextString     text to set
     */
    override fun setTextSafely(toSetTextView: TextView, toSetTextString: String) {
        if (isValidText(toSetTextString)) {
            toSetTextView.text = toSetTextString
            if (toSetTextView is EditText) {
                toSetTextView.setSelection(toSetTextString.length)
            }

            toSetTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the view's text with leading and trailing whitespace removed.
     */
    override fun getTrimmedText(view: TextView): String {
        return view.text?.trim().toString()
    }

    override fun getLoadingDialog(): LoadingDialog? {
        return loadingDialog
    }

    /**
     * No-op while finishing or destroyed, which is why onDestroy dismisses the dialog itself.
     * After a dismiss the reference is cleared, so the next show creates a new dialog.
     */
    override fun dismissLoadingDialog() {
        if (isFinishing || isDestroyed) return

        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
            loadingDialog = null  // 将引用置空，帮助垃圾回收
        }
    }

    /**
     * Changes the text only if a loading dialog exists; nothing happens otherwise.
     */
    override fun setLoadingText(msg: String) {
        loadingDialog?.setShowTextViewStr(msg)
    }

    /**
     * 文本是否为空或为字符串"null"
     *
     * @param text 待检查的字符串
     */
    override fun isEmptyOrNull(text: String?): Boolean {
        return TextUtils.isEmpty(text) || "null" == text
    }

    /**
     * 是否为有效的可设置显示的文本
     */
    override fun isValidText(text: String?): Boolean {
        return !TextUtils.isEmpty(text) && "null" != text
    }

    /**
     * The dialog is shown first and its window attributes are changed and written back afterwards.
     * The width is the screen width minus 10dp on each side: on a 1080px screen at density 3 that
     * is 1080 - 30*2 = 1020px.
     */
    override fun showItemsDialog(title: String?, itemsResId: Int, listener: DialogInterface.OnClickListener?) {
        if (isFinishing || isDestroyed) return

        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        currentDialog = builder.setItems(itemsResId, listener).create()
        if (currentDialog != null) {
            currentDialog!!.show()
            val lp = currentDialog!!.window?.attributes
            if (lp != null) {
                lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            }
            if (lp != null) {
                lp.gravity = Gravity.CENTER
            }

            //开启防录屏(弹窗)
            if (UserSessionManager.isFreeUser()){
                if (lp != null) {
                    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_SECURE
                }
            }
            currentDialog!!.window?.attributes = lp
        }
    }

    /**
     * Same sizing, centering and secure-flag rules as showItemsDialog, but the items come from a
     * string array.
     */
    override fun showListDialog(title: String?, items: Array<String>, listener: DialogInterface.OnClickListener?) {
        if (isFinishing || isDestroyed) return

        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        currentDialog = builder.setItems(items, listener).create()
        if (currentDialog != null) {
            currentDialog!!.show()
            val lp = currentDialog!!.window?.attributes
            if (lp != null){
                lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            }
            if (lp != null){
                lp.gravity = Gravity.CENTER
            }

            //开启防录屏(弹窗)
            if (UserSessionManager.isFreeUser()){
                if (lp != null) {
                    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_SECURE
                }
            }
            currentDialog!!.window?.attributes = lp
        }
    }

    override fun showItemsDialogOnly(itemsResId: Int, listener: DialogInterface.OnClickListener?) {
        showItemsDialog(null, itemsResId, listener)
    }

    override fun showItemsDialogNoTitle(items: Array<String>, listener: DialogInterface.OnClickListener?) {
        showListDialog(null, items, listener)
    }

    /**
     * The positive button is always set, even with a null label, while the negative button is
     * added only for valid text. Here the secure flag is added through window.addFlags after the
     * size and gravity have been applied.
     */
    override fun showAlertDialog(
        title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeBtn: String?, positiveNegativeListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) return

        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveBtn, positiveListener)
        if (isValidText(negativeBtn)) {
            builder.setNegativeButton(negativeBtn, positiveNegativeListener)
        }
        currentDialog = builder.create()
        if (currentDialog != null) {
            currentDialog!!.show()
            val lp = currentDialog!!.window?.attributes
            if (lp != null){
                lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            }
            if (lp != null){
                lp.gravity = Gravity.CENTER
            }
            currentDialog!!.window?.attributes = lp

            //开启防录屏(弹窗)
            if (UserSessionManager.isFreeUser()){
                currentDialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            currentDialog!!.window?.attributes = lp
        }
    }

    /**
     * Single-button variant: no negative button because null is never valid text.
     */
    override fun showSingleButtonDialog(title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, message, positiveBtn, positiveListener, null, null)
    }

    /**
     * Uses the app's confirm and cancel strings as the button labels.
     */
    override fun showConfirmCancelDialog(title: String?, message: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, message, getString(R.string.confirm), positiveListener, getString(R.string.cancel), negativeListener)
    }

    override fun showDialogWithTwoButtons(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?, negativeBtn: String?
                                          , positiveNegativeListener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, message, positiveBtn, positiveListener, negativeBtn, positiveNegativeListener)
    }

    override fun showAlertWithTwoButtons(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?, positiveNegativeListener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, message, positiveBtn, positiveListener, getString(R.string.cancel), positiveNegativeListener)
    }

    override fun showConfirmOnly(message: String?, positiveListener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, message, getString(R.string.confirm), positiveListener, null, null)
    }

    override fun showConfirm(title: String?, message: String?, positiveListener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, message, getString(R.string.confirm), positiveListener, null, null)
    }

    override fun showAlertWithoutTitle(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, message, positiveBtn, positiveListener, null, null)
    }

    /**
     * setCancelable(false) means the back key and outside touches don't close it; only the
     * positive button does.
     */
    fun showNonCancelableDialog(title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?) {
        if (isFinishing || isDestroyed) return
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveBtn, positiveListener)
        builder.setCancelable(false)
        currentDialog = builder.create()
        if (currentDialog != null) {
            currentDialog!!.show()
            val lp = currentDialog!!.window?.attributes
            if (lp != null){
                lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            }
            if (lp != null){
                lp.gravity = Gravity.CENTER
            }

            //开启防录屏(弹窗)
            if (UserSessionManager.isFreeUser()){
                if (lp != null) {
                    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_SECURE
                }
            }
            currentDialog!!.window?.attributes = lp
        }
    }

    /**
     * Non-cancelable like showNonCancelableDialog, but it adds a negative button when its label is
     * valid text.
     */
    fun showNonCancelableTwoButtonDialog(title: String?, message: String?,
        positiveBtn: String?,
       positiveListener: DialogInterface.OnClickListener?, negativeBtn: String?,
        nagativeListener: DialogInterface.OnClickListener?) {

        if (isFinishing || isDestroyed) return

        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveBtn, positiveListener)

        builder.setCancelable(false)
        if (isValidText(negativeBtn)) {
            builder.setNegativeButton(negativeBtn, nagativeListener)
        }
        currentDialog = builder.create()
        if (currentDialog != null) {
            currentDialog!!.show()
            val lp = currentDialog!!.window?.attributes
            if (lp != null){
                lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            }
            if (lp != null){
                lp.gravity = Gravity.CENTER
            }

            //开启防录屏(弹窗)
            if (UserSessionManager.isFreeUser()){
                if (lp != null) {
                    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_SECURE
                }
            }
            currentDialog!!.window?.attributes = lp
        }

    }

    /**
     * For an empty or "null" path, nothing is compressed and the listener is never called, so
     * callers waiting on it get no callback.
     */
    override fun compressImage(imgPath: String, onCompressListener: OnCompressListener) {

        if (isValidText(imgPath)){
            ImageCompressor.compress(this,imgPath,onCompressListener)
        }
    }

    /**
     * defaultToInstantRetry is passed as the isForce argument of PermissionHelper2, with false as
     * the default.
     */
    fun requestPermissionsWithCallback(permissions: List<String>, rationale: String
                                                , onPermissionsAllGranted: () -> Unit, onPermissionsDenied: (List<String>) -> Unit,
                                                 defaultToInstantRetry: Boolean = false) {
        PermissionHelper2.requestPermissions(
            this,
            permissions,
            rationale,
            onPermissionsAllGranted,
            onPermissionsDenied,
            defaultToInstantRetry)
    }

    /**
     * Falls back to defaultTitle when title is invalid and always installs the given click
     * listener.
     */
    protected fun setToolbarTitleWithDefaultAndClick(title : String ,defaultTitle : String ,onClickListener : View.OnClickListener){
        if (isValidText(title)){
            tv_toolbar_title.text = title
        }else{
            tv_toolbar_title.text = defaultTitle
        }
        tv_toolbar_title.setOnClickListener(onClickListener)
    }

    /**
     * Same title fallback, but it removes any click listener left on the title.
     */
    protected fun setToolbarTitleWithDefault(title : String ,defaultTitle : String){
        if (isValidText(title)){
            tv_toolbar_title.text = title
        }else{
            tv_toolbar_title.text = defaultTitle
        }
        tv_toolbar_title.setOnClickListener(null)
    }

    /**
     * An invalid title keeps the previous text, while the click listener is removed in every case.
     */
    protected fun setToolbarTitle(title : String?){
        if (isValidText(title)){
            tv_toolbar_title.text = title
        }
        tv_toolbar_title.setOnClickListener(null)
    }

    /**
     * An invalid title keeps the previous text but still installs the listener.
     */
    protected fun setToolbarTitleWithClick(title : String ,onClickListener : View.OnClickListener){
        if (isValidText(title)){
            tv_toolbar_title.text = title
        }
        tv_toolbar_title.setOnClickListener(onClickListener)
    }

    /**
     * For a positive id, the padding is 10px and ArrowAnimator handles the drawable. Zero or less
     * removes all compound drawables, including an end drawable set by setTitleEndDrawable.
     */
    protected fun setTitleStartDrawable(startDrawId : Int){
        if (startDrawId > 0) {
            tv_toolbar_title.compoundDrawablePadding = 10
            ArrowAnimator.startAnim(this, startDrawId, tv_toolbar_title)
        }else{
            tv_toolbar_title.compoundDrawablePadding = 0
            tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Zero or less removes all four compound drawables, including a start drawable.
     */
    protected fun setTitleEndDrawable(endResId: Int) {
        if (endResId > 0) {
            tv_toolbar_title.compoundDrawablePadding = 5
            tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0,0,endResId,0)
        } else {
            tv_toolbar_title.compoundDrawablePadding = 0
            tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * The listener is stored even when the icon is removed. Needs the toolbar layout:
     * supportActionBar is only set in onCreate's titled branch, and the !! would throw without it.
     */
    protected fun setNavigationIconAndListener(navigationIcRes: Int, listener : OnNavigationClickListener) {
        this.navigationListener = listener
        if (navigationIcRes > 0){
            tb_toolbar.setNavigationIcon(navigationIcRes)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }else{
            tb_toolbar.navigationIcon = null
            supportActionBar!!.setHomeButtonEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    protected fun setToolbarBackgroundColor(@ColorInt bgColor: Int) {
        tb_toolbar.setBackgroundColor(bgColor)
    }

    protected fun getToolbar(): Toolbar? {
        return tb_toolbar
    }

    /**
     * Zero or less leaves the right image as it is; it is not hidden.
     */
    protected fun setToolbarRightImage(rightResId : Int){
        if (rightResId > 0) {
            tv_toolbar_right_img.visibility = View.VISIBLE
            tv_toolbar_right_img.setImageResource(rightResId)
        }
    }

    /**
     * Invalid text hides the right text view; valid text shows it with the given listener.
     */
    protected fun setToolbarRightText(rightText : String, onClickListener : View.OnClickListener){

        if (isValidText(rightText)) {
            tv_toolbar_right.text = rightText
            tv_toolbar_right.visibility = View.VISIBLE
            tv_toolbar_right.setOnClickListener(onClickListener)
        }else{
            tv_toolbar_right.visibility = View.GONE
        }
    }

    /**
     * Zero or less does nothing, so the right text keeps its current state.
     */
    protected fun setToolbarRightTextRes(rightRes : Int, onClickListener : View.OnClickListener){
        if (rightRes > 0){
            setToolbarRightText(getString(rightRes), onClickListener)
        }
    }

    protected fun setToolbarRightVisibility(visible : Int){
        tv_toolbar_right.visibility = visible
    }

    /**
     * Like setToolbarRightImage but also installs the click listener; zero or less changes
     * nothing.
     */
    protected fun setToolbarRightImageWithClick(rightResId : Int , onClickListener : View.OnClickListener){
        if (rightResId > 0) {
            tv_toolbar_right_img.visibility = View.VISIBLE
            tv_toolbar_right_img.setImageResource(rightResId)
            tv_toolbar_right_img.setOnClickListener(onClickListener)
        }
    }

    /**
     * 启动指定的Activity，可选择同时关闭当前页面
     *
     * @param clazz        要启动的Activity
     */
    override fun navigateTo(clazz: Class<*>, isFinished: Boolean) {
        startActivityByClass(clazz)

        if (isFinished) {
            finish()
        }
    }

    override fun startIntent(intent: Intent, isFinished: Boolean) {
        startIntent(intent)
        if (isFinished) {
            finish()
        }
    }

    /**
     * mContext is this activity, set at the start of onCreate, so calling this before onCreate
     * would fail on the uninitialized lateinit.
     */
    override fun startIntent(intent: Intent) {
        mContext.startActivity(intent)
    }

    override fun startActivityByClass(clazz: Class<*>) {
        val intent = Intent(this, clazz)
        mContext.startActivity(intent)
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    override fun startActivityForResult(clazz: Class<*>, requestCode: Int) {
        val intent = Intent(this, clazz)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Writes a boxed debug entry tagged with the fully qualified class name.
     */
    override fun logDebug(msg: String) {
        LogUtils.d("\n"
            + "******************************\n"
            + "\t\tTag -> " + className2
            + "\n"
            + "\t\tLog -> " + msg
            + "\n"
            + "******************************\n")
    }

    /**
     * Empty request-lifecycle hooks for subclasses to override.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    /**
     * Both cache helpers pass the key to the presenter unchanged.
     */
    fun clearCacheEntry(key: String) {
        getPresenter().clearCache(key)
    }

    protected fun getPresenter() : BaseActivityPresenter {
        return mBaseActivityPresenter
    }

    fun removeCacheEntry(key: String) {
        getPresenter().removeCache(key)
    }

    /**
     * Passes the pair to the presenter's shareLucky only when both key and value are valid;
     * otherwise it does nothing.
     */
    fun saveCacheValue(cacheKey: String?, cacheValueString: String?) {
        if (isValidText(cacheKey) && isValidText(cacheValueString)) {
            getPresenter().shareLucky(cacheKey!!, cacheValueString!!)
        }
    }

    /**
     * Removes the platform's Umeng authorization with a null listener, so the outcome is not
     * reported back.
     */
    fun removeOauth(platform: SHARE_MEDIA?) {
        UMShareAPI.get(this).deleteOauth(this, platform, null)
    }

    /**
     * Changes the caller's JSONObject by adding the app name under the AnalyticsKeys app-name key
     * before sending the event to SensorsData.
     */
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, eventData: JSONObject) {
        eventData.put(AnalyticsKeys.getAppName(), AppContext.instance.getString(R.string.app_name))
        SensorsDataAPI.sharedInstance().track(eventName, eventData)
    }

    /**
     * Sends the event with no properties, so no app name is added.
     */
    fun trackSimpleEvent(eventID: String) {
        SensorsDataAPI.sharedInstance().track(eventID)
    }

}
