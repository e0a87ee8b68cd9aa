/*
 * Drives a settings screen: it shows or hides account rows by session state, shows the cache size
 * and version, and sends every row tap through onClick. initData must run first. It attaches the
 * presenter and requests an update check, and the reply comes back through onTaskResult, which
 * fills updateInfo. The version row then opens a NewVersionDialog, whose confirm and cancel
 * callbacks return to onConfirmUpdate and onCancelUpdate. Views are looked up through
 * findCachedView, which keeps its results in viewCache. The logout request is held in
 * logoutRequest so onDestroy can dispose it while it is still pending.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.polestar.core.base.services.ISupportService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.Disposable
import java.io.File
import unnamed.TextUtils2
import unnamed.EventTracker
import com.blankj.utilcode.util.ServiceUtils
import unnamed.AgreementUrls
import unnamed.ArrowAnimator
import unnamed.ResultConsumer
import unnamed.EventBus
import unnamed.DeviceInfo
import unnamed.ApiConfig
import unnamed.PersonEdContract
import unnamed.AppInfo
import unnamed.UserSessionManager
import unnamed.ToastUtils2
import unnamed.ABTestHelper
import unnamed.ServiceRegistry
import unnamed.PageNavigator
import unnamed.FileMd5Utils

class SettingActivity : BaseMvpActivity(), PersonEdContract.BaseView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, NewVersionDialog.UpdateListener {
    /**
     * Created on first access, so the presenter exists only once initPresenter or another caller
     * first touches it.
     */
    val personEdPresenter by lazy { PersonEdPresenter() }
    /**
     * Attaches this activity as the view only when it is not already attached, so repeated calls
     * do not attach it twice. It then always starts an update check, whose answer arrives in
     * onTaskResult under the app-update URL.
     */
    private fun initPresenter() {
        if (!personEdPresenter.isViewAttached()) {
            personEdPresenter.attachView(this)
        }
        personEdPresenter.checkUpdate()
    }

    /**
     * Set only by onTaskResult, and only when the reply has the update flag plus a valid download
     * URL, version name and size. While it is null, tapping the version row only shows the
     * latest-version toast.
     */
    private var updateInfo: CheckVersionResponse? = null
    /**
     * Copied from updateInfo each time the version row is tapped. onConfirmUpdate needs it
     * non-empty before it installs or downloads anything.
     */
    private var downloadUrl: String? = null
    private var updateDialog: NewVersionDialog? = null
    /**
     * Refreshed on each version-row tap from forceUpdate == 1. onConfirmUpdate works out its own
     * force value and does not read this field.
     */
    private var forceUpdate = false
    private var pendingFlag = false
    override fun getContentLayoutId(): Int = R.layout.activity_setting

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_other)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_other)
    }

    override fun getToolbarTitle(): String? {
        return getString(R.string.title_setting)
    }

    /**
     * Kept so onDestroy can dispose an in-flight logout call. It stays null until the user
     * confirms logout.
     */
    private var logoutRequest: Disposable? = null
    /**
     * Size reported by FileUtils.getFolderSize for the cache folder. Zero makes the clear-cache
     * row show a toast instead of a dialog, and the value is reset to 0 after the folder is
     * deleted.
     */
    private var cacheSize: Long = 0

    override fun initData(savedInstanceState: Bundle?) {
        initPresenter()
        // With a valid session, the logout button is hidden only for the default register type,
        // and the cancellation row and its divider are shown. Without a session, the logout
        // button, both bind rows, the cancellation row and their dividers are all hidden.
        if (AppContext.getInstance().isUserSessionValid) {
            (findCachedView(R.id.btn_logout) as Button).visibility = if (UserSessionManager.isDefaultRegisterType()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            (findCachedView(R.id.ll_account_cancellation) as LinearLayout).visibility = View.VISIBLE
            findCachedView(R.id.line_under_account_cancellation)!!.visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.btn_logout) as Button).visibility = View.GONE
            (findCachedView(R.id.ll_bind_phone) as LinearLayout).visibility = View.GONE
            findCachedView(R.id.line_bind_phone)!!.visibility = View.GONE
            (findCachedView(R.id.ll_bind_wechat) as LinearLayout).visibility = View.GONE
            findCachedView(R.id.line_bind_wechat)!!.visibility = View.GONE
            (findCachedView(R.id.ll_account_cancellation) as LinearLayout).visibility = View.GONE
            findCachedView(R.id.line_under_account_cancellation)!!.visibility = View.GONE
        }
        // Measured once here. Later it changes only when the clear-cache confirm sets it to 0.
        cacheSize = FileUtils.getFolderSize(File(FileUtils.getCacheDirPath()))
        // A zero size hides the label, but the formatted text is still written just below.
        if (cacheSize == 0L) {
            (findCachedView(R.id.tv_cache_size) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_cache_size) as TextView).visibility = View.VISIBLE
        }
        (findCachedView(R.id.tv_cache_size) as TextView).setText(FileUtils.formatFileSize(cacheSize))
        (findCachedView(R.id.tv_version_name) as TextView).text = AppInfo.getVersionName()
        // The environment switcher row appears only in debug mode, and its label reflects the
        // environment currently in force.
        if (AgreementUrls.isDebugMode()) {
            (findCachedView(R.id.tv_test_switcher) as TextView).apply {
                val isTestMode = AgreementUrls.isTestEnvironment()
                text = if (isTestMode) "测试环境" else "正式环境"
            }
            ArrowAnimator.setVisible(findCachedView(R.id.line_test_switcher)!!, true)
            ArrowAnimator.setVisible(findCachedView(R.id.ll_test_switcher) as LinearLayout, true)
        }
        (findCachedView(R.id.ll_feedback) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_contact_us) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_assess) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_bind_phone) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_bind_wechat) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_clear_cache) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tv_test_switcher) as TextView).setOnClickListener(this)
        (findCachedView(R.id.ll_account_cancellation) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tv_version_check) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.btn_logout) as Button).setOnClickListener(this)
        (findCachedView(R.id.ll_user_protocol) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_payment_agreement) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_auto_renewal_agreement) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_privacy) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tv_toolbar_title) as TextView).setOnClickListener(this)
        EventTracker.trackPageView("设置页面")
    }

    /**
     * The same toast is shown whichever way the switch flips. The new state is stored under
     * "ket_play_auto" before the tap is tracked.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val msg = getString(R.string.toast_home_4g_play_tip_5)
        showToast(msg)
        ABTestHelper.putBoolean("ket_play_auto", isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks viewCache first and falls back to findViewById. Only non-null results are stored, so
     * an id that is not in the layout is searched again on every call. Cached entries stay until
     * clearViewCache empties the map.
     */
    override fun findCachedView(resId: Int): android.view.View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    /**
     * Dispatches on the view id. Every branch ends at the trackViewOnClick call at the bottom,
     * except the toolbar-title branch when the info text is already visible; that branch tracks
     * the tap itself and returns early.
     */
    override fun onClick(v: android.view.View) {
        when (v.id) {
            R.id.ll_feedback -> {
                CommonWebActivity.start(this, ApiConfig.getFeedbackUrl())
                EventTracker.trackClick("意见反馈")
            }
            R.id.ll_assess -> {
                ArrowAnimator.goToMarket(this)
            }
            R.id.ll_clear_cache -> {
                // When cacheSize is 0, only the no-cache toast appears and the dialog is skipped.
                // The clear-cache click is tracked in both cases.
                if (cacheSize > 0) {
                    showConfirmDialog(
                        getString(R.string.tips_clear_cache), getString(R.string.confirm),
                        { dialogInterface, i ->
                            FileUtils.deleteDir(FileUtils.getCacheDirPath())
                            showToast(R.string.toast_clear_cache)
                            (findCachedView(R.id.tv_cache_size) as TextView).setText(R.string.text_zero_cahce)
                            (findCachedView(R.id.tv_cache_size) as TextView).visibility = View.GONE
                            // After the reset, the next tap on this row shows the no-cache toast
                            // instead of the dialog.
                            cacheSize = 0
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                        }, null
                    )
                } else {
                    showToast("暂无缓存")
                }
                EventTracker.trackClick("清除缓存")
            }
            R.id.tv_test_switcher -> {
                // Index 0 of the debugMode array stores isTestMode = true and index 1 stores
                // false. Any other index is only tracked. As the message says, the stored flag
                // takes effect only after the process restarts.
                showArrayDialog(
                    R.array.debugMode,
                    { dialogInterface, i ->
                        when (i) {
                            0 -> {
                                showMessage("切换测试环境，杀掉App进程重启生效~", null)
                                ABTestHelper.putBoolean("isTestMode", true)
                                (findCachedView(R.id.tv_test_switcher) as TextView).text = "测试环境"
                            }
                            1 -> {
                                showMessage("切换正式环境，杀掉App进程重启生效~", null)
                                ABTestHelper.putBoolean("isTestMode", false)
                                (findCachedView(R.id.tv_test_switcher) as TextView).text = "正式环境"
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    })
            }
            R.id.ll_account_cancellation -> {
                PageNavigator.startAccountCancellation(this)
                EventTracker.trackClick("账号注销")
            }
            R.id.tv_version_check -> {
                if (updateInfo != null) {
                    // A server value of 1 marks the update as forced. Any other value counts as
                    // optional.
                    forceUpdate = updateInfo!!.config.forceUpdate == 1
                    downloadUrl = updateInfo!!.config.downUrl
                    // The dialog is built once and reused on later taps. isShowing decides whether
                    // dismiss() runs before showPopupWindow() shows it again.
                    if (updateDialog == null) {
                        updateDialog =
                            NewVersionDialog(
                                this,
                                updateInfo!!.config,
                                "设置页", this
                            )
                    } else {
                        if (updateDialog!!.isShowing) {
                            updateDialog?.dismiss()
                        }
                    }
                    updateDialog?.showPopupWindow()
                } else {
                    showToast(R.string.toast_is_lastes_version)
                }
            }
            R.id.btn_logout -> {
                showDialog(
                    "退出登录",
                    "是否确认退出当前账号？",
                    "确定",
                    { dialogInterface, i ->
                        showLoading()
                        // Posts an empty BaseRequestData to the logout endpoint. On success it
                        // clears user data through the presenter, hides loading and saves the last
                        // login type from the response. On failure onLogoutError only prints the
                        // error and hides loading.
                        logoutRequest =
                            RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/logout",
                                BaseRequestData(),
                                object : ResultConsumer<HttpResult<LogoutRespone>>() {
                                    override fun onResult(result: HttpResult<LogoutRespone>) {
                                        getPresenter().clearUserData()
                                        hideLoading()
                                        ABTestHelper.putString(
                                            "KEY_LAST_LONGIN_TYPE",
                                            result.data.lastLoginType
                                        )
                                        // Posted on the tapped view with a 500 ms delay, so the
                                        // event and finish() run after the success handling above.
                                        v.postDelayed({
                                            EventBus.getDefault().post(MessageEvent(10004))
                                            finish()
                                        }, 500)
                                    }
                                },
                                { onLogoutError(it) }
                            )
                        // Runs straight after the request is issued, without waiting for its
                        // result, so this clear happens whether or not the server call succeeds.
                        AppContext.getInstance().clearUserData()
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    },
                    "取消",
                    null
                )
                EventTracker.trackClick("退出登录")
            }
            R.id.ll_user_protocol -> {
                // The user agreement page is opened by ISupportService, looked up at the moment of
                // the tap.
                ServiceRegistry.getService(ISupportService::class.java)
                    .launchAgreementPage(this)
            }
            R.id.ll_payment_agreement -> {
                val intent = Intent(
                    this,
                    CommonH5Activity::class.java
                )
                // The URL depends on the current activity channel and is passed to
                // CommonH5Activity under the "h5Url" extra. The auto-renewal branch below follows
                // the same pattern.
                intent.putExtra("h5Url", ApiConfig.getPaymentAgreementUrl(AgreementUrls.getActivityChannel()))
                startActivity(intent)
            }
            R.id.ll_auto_renewal_agreement -> {
                val intent = Intent(
                    this,
                    CommonH5Activity::class.java
                )
                intent.putExtra("h5Url", ApiConfig.getAutoRenewalAgreementUrl(AgreementUrls.getActivityChannel()))
                startActivity(intent)
            }
            R.id.ll_privacy -> {
                ServiceRegistry.getService(ISupportService::class.java).launchPolicyPage(this)
            }
            R.id.tv_toolbar_title -> {
                // Once the info text is visible, later title taps are only tracked, so
                // debugTapCount stops going down.
                if ((findCachedView(R.id.tv_helpful_msg) as TextView).visibility == View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // 连续点击标题数次后显示渠道与设备信息
                debugTapCount--
                if (debugTapCount <= 0) {
                    (findCachedView(R.id.tv_helpful_msg) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.tv_helpful_msg) as TextView).text = "包渠道信息 : ${
                        AgreementUrls.getPackageChannel(
                            this
                        )
                    }\n" +
                            "活动渠道信息 : ${AgreementUrls.getActivityChannel()}\n" +
                            "是否自然量用户 : ${AgreementUrls.isNaturalUser()}\n" +
                            "设备号 : ${DeviceInfo.getDeviceId(this)}\n" +
                            "cVersion : 4270"
                }
            }
        }
        // Click tracking shared by every onClick branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onLogoutError(e: Throwable) {
        e.printStackTrace()
        hideLoading()
    }

    override fun onDestroy() {
        // Disposes the call only if logout was requested and the call has not finished or been
        // disposed. A null disposable skips this step.
        if (logoutRequest?.isDisposed == false) {
            logoutRequest?.dispose()
        }
        super.onDestroy()
    }

    override fun onDismissed() {

    }

    override fun onConfirmUpdate() {
        // While UpdateApkService is running, this shows the downloading toast and returns, so a
        // second download is not started.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils2.showToast("后台下载中", this)
            return
        }
        // Needs both a download URL and a version name. The version name sets the path where the
        // APK is cached and downloaded.
        if (TextUtils2.isNotEmpty(downloadUrl) && TextUtils2.isNotEmpty(updateInfo!!.config.versionName)) {
            val force = updateInfo!!.config.forceUpdate == 1
            val md5 = updateInfo!!.config.apkMd5
            val cacheApkPath =
                FileUtils.getApkFilePath(updateInfo!!.config.versionName!!)
            val tmpFile = File(cacheApkPath)
            // A cached APK is reused only when the expected MD5 is non-empty, the file exists and
            // its MD5 matches once newlines are removed. A mismatch falls through to a fresh
            // download to the same path.
            if (!TextUtils.isEmpty(md5) && tmpFile.exists()) {
                var currentFileMd5 = FileMd5Utils.getFileMd5(tmpFile)!!.replace("\n", "")
                if (md5 == currentFileMd5) {
                    FileUtils.installApk(this@SettingActivity, cacheApkPath)
                    // A forced update skips dismiss, so the dialog stays in place after install
                    // starts.
                    if (!force) updateDialog?.dismiss()
                    return
                }
            }
            // The intent carries the URL, the expected MD5 and the target path, so the service can
            // download to the same path the cache check above reads.
            ToastUtils2.showToast("后台下载中", this)
            //自动下载
            val intent = Intent(this@SettingActivity, UpdateApkService::class.java)
            intent.putExtra("downloadUrl", downloadUrl)
            intent.putExtra("downloadFileMd5", md5)
            intent.putExtra(
                "downloadFilePath",
                FileUtils.getApkFilePath(updateInfo!!.config.versionName!!)
            )
            this@SettingActivity.startService(intent)
            //非强制更新隐藏弹窗
            if (!force) updateDialog?.dismiss()
        } else {
            // Without a download URL or version name, nothing is downloaded and only dismiss is
            // called.
            updateDialog?.dismiss()
        }
    }

    /**
     * A true argument finishes every activity through AppContext. A false argument only dismisses
     * the dialog.
     */
    override fun onCancelUpdate(canceledOnTouchOutside: Boolean) {
        if (canceledOnTouchOutside) {
            AppContext.getInstance().finishAllActivities()
        } else {
            updateDialog?.dismiss()
        }
    }

    /**
     * Shows the message only when isValid() accepts it, so rejected messages fail without any
     * toast.
     */
    override fun showError(msg: String) {
        if (msg.isValid()) {
            showToast(msg)
        }
    }

    /**
     * Routes each finished request by its URL. URLs without a branch here are ignored.
     */
    override fun onTaskResult(url: String, result: IHttpResult<*>) {
        when (url) {
            "nice-finevideo-service/api/sys/app/update" -> {
                val response = result.data as CheckVersionResponse
                // All four checks must pass. Otherwise updateInfo keeps its earlier value, which
                // is null on the first check, and the new-version badge stays hidden.
                if (response.isUpdateFlag
                    && response.config != null
                    && response.config.downUrl.isValid()
                    && response.config.versionName.isValid()
                    && response.config.size.isValid()
                ) {
                    updateInfo = response
                    (findCachedView(R.id.tv_version_name) as TextView).text = response.config.versionName
                    (findCachedView(R.id.iv_new_version) as ImageView).visibility = View.VISIBLE
                }
            }


            "nice-finevideo-service/api/app/user/bind_account2" -> {
                // A successful phone bind shows the logout button and posts MessageEvent 10002. It
                // does not touch the WeChat row.
                showToast(R.string.toast_bind_success)
                (findCachedView(R.id.btn_logout) as Button).visibility = View.VISIBLE
                EventBus.getDefault().post(MessageEvent(10002))
            }
            "nice-finevideo-service/api/app/user/bind_account3" -> {
                showToast(R.string.toast_bind_success)
                updateWechatBindStatus(true)
                (findCachedView(R.id.btn_logout) as Button).visibility = View.VISIBLE
                EventBus.getDefault().post(MessageEvent(10002))
            }
        }
    }

    /**
     * A bound account shows "已绑定", disables the label and row and makes the arrow INVISIBLE, so it
     * keeps its space. An unbound one shows "去绑定" and enables both. In both cases the row and its
     * divider are made visible.
     */
    private fun updateWechatBindStatus(isBind: Boolean) {
        (findCachedView(R.id.tv_wechat_bind_status) as TextView).text =
            if (isBind) "已绑定" else "去绑定"
        (findCachedView(R.id.tv_wechat_bind_status) as TextView).isEnabled = !isBind
        (findCachedView(R.id.ll_bind_wechat) as LinearLayout).isEnabled = !isBind
        (findCachedView(R.id.ll_bind_wechat) as LinearLayout).visibility = android.view.View.VISIBLE
        findCachedView(R.id.line_bind_wechat)!!.visibility = android.view.View.VISIBLE
        (findCachedView(R.id.iv_bind_wechat_more) as ImageView).visibility =
            if (isBind) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

    }

    /**
     * Insertion-ordered map from resource id to view, filled only by findCachedView and emptied by
     * clearViewCache.
     */
    var viewCache: MutableMap<Int, android.view.View> = java.util.LinkedHashMap()
    /**
     * Starts at 5 and drops by one on each toolbar-title tap. The fifth tap brings it to 0 and
     * shows the info text. Nothing in this class sets it back.
     */
    private var debugTapCount: Int = 5
}
