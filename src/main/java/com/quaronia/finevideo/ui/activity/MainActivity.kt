/*
 * Hosts the home screen with two tabs: it builds or restores the tab fragments, switches between
 * them on taps or on events from the app-wide EventBus, and passes activity results to the visible
 * fragment. Startup runs in stages. First, initData and initListener set up the tabs, the
 * notification channel, the observers and the bus subscription. Then the first window focus
 * connects HMS, requests user info and, 300 ms later, asks the view model for a version check. A
 * version config is copied into MainVM and shown in NewVersionDialog, whose callbacks either
 * install an APK already on disk or start UpdateApkService.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.huawei.android.hms.agent.HMSAgent
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.main.bean.OldUserPurchaseResponse
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.shoot.ShootCaptureActivity
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.ui.fragment.SlCameraAuditMineFragment
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import java.io.File
import me.yokeyword.fragmentation.SupportFragment
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.AppConstants
import unnamed.AppContextProvider
import unnamed.ArrowAnimator
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.FileContentUtils
import unnamed.HmsHelper
import unnamed.LogUtils
import unnamed.PermissionHelper2
import unnamed.SchedulerTransformer
import com.blankj.utilcode.util.ServiceUtils
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.UserSessionManager
import unnamed.VipPopupManager

class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>(), NewVersionDialog.UpdateListener, View.OnClickListener {
    /**
     * Tab fragments in tab order: index 0 belongs to tvTab1/ivTab1 and index 1 to tvTab2/ivTab2,
     * so selectTab indices must match this order.
     */
    private val fragments = arrayListOf<SupportFragment>()
    /**
     * The fragment now shown; selectTab does nothing while this is null, and onActivityResult
     * forwards results to it.
     */
    private var currentFragment: SupportFragment? = null
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * EventBus subscription created in subscribeMessages and disposed in onDestroy so the bus
     * stops calling into a destroyed activity.
     */
    private var subscription: Disposable? = null
    private var initPosted = false


    /**
     * Runs the synchronous setup; network-dependent work such as the version check is deferred to
     * the first window focus.
     */
    override fun initData() {
        initStatusBar()
        initFragments()
        createNotificationChannel()
        updateHoverVip()

        // A stored user id is pushed into AppContextProvider only when non-empty, so an empty
        // value never overwrites it.
        val userId = ABTestHelper.getStringValue(AppConstants.currentUserIdKey)
        if (!TextUtils.isEmpty(userId)) {
            AppContextProvider.get().setUserId(userId)
        }

        EventTracker.trackHomeEnter()
        EventTracker.trackNotificationPermission()
        viewModel.fetchOldUserPurchase()
    }


    /**
     * Observers are bound to this activity's lifecycle, so the three LiveData callbacks only fire
     * while it is started.
     */
    override fun initListener() {
        binding.ivTabCamera.setOnClickListener(this)
        binding.tvTab1.setOnClickListener(this)
        binding.ivTab1.setOnClickListener(this)
        binding.tvTab2.setOnClickListener(this)
        binding.ivTab2.setOnClickListener(this)
        binding.clMainHoverVip.setOnClickListener(this)
        binding.ivMainHoverVipClose.setOnClickListener(this)
        viewModel.configLiveData.observe(this, ::onVersionConfig)
        viewModel.vipFlagLiveData.observe(this, ::handleLoginResult)
        viewModel.oldUserPurchaseLiveData.observe(this, ::onOldUserPurchase)
        subscribeMessages()
        LitePal.registerDatabaseListener(object : DatabaseListener {
            override fun onCreate() {}
            // Only records that LitePal upgraded the database schema; creation is ignored.
            override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                databaseUpgraded = true
            }
        })
    }

    /**
     * Request code 1009 is the one used when opening VipActivity from the floating VIP bar, so a
     * successful return re-evaluates the bar. Every other result, including a cancelled 1009, goes
     * to the current fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            updateHoverVip()
        } else {
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initFragments() {
        // Both layouts put ImageMattingFragment first; only the second tab's fragment and label
        // differ.
        if (AgreementUrls.isNewTabLayout) {
            fragments.add(ImageMattingFragment.newInstance())
            fragments.add(SlCameraAuditMineFragment.create())
            binding.tvTab1.text = "玩法"
            binding.tvTab2.text = "我的"
        } else {
            fragments.add(ImageMattingFragment.newInstance())
            fragments.add(SpecialEffectContainerFragment.newInstance())
            binding.tvTab1.text = "玩法"
            binding.tvTab2.text = "换脸秀"
        }
        // A non-null result means the fragment library restored the fragments after process death
        // or recreation, so the new instances must not be loaded again.
        currentFragment = findFragment(fragments[0].javaClass)
        if (currentFragment == null) {
            currentFragment = fragments[0]
            // First launch: all fragments are added to fl_main, with index 0 visible and the rest
            // hidden.
            loadMultipleRootFragment(R.id.fl_main, 0, *fragments.toTypedArray<SupportFragment>())
        } else {
            // 这里库已经做了Fragment恢复

            // 这里我们需要拿到fragments的引用
            fragments.size.let {
                for (i in 0 until it) {
                    // Swaps each freshly created instance for the restored one of the same class,
                    // so later showHideFragment calls act on fragments that are actually attached.
                    fragments[i] = findFragment(fragments[i].javaClass)
                }
            }
            showHideFragment(currentFragment)
        }
    }

    /**
     * Dispatches bus events by eventCode; SchedulerTransformer is applied before subscribe, and
     * the handlers touch views directly.
     */
    fun subscribeMessages() {
        subscription =
            EventBus.getDefault().toObservable(MessageEvent::class.java).compose(SchedulerTransformer()).subscribe {
                when (it.eventCode) {
                    10001 -> {
                        // The login check keeps repeated 10001 events from clearing data and
                        // opening several login screens.
                        if (!AppContext.getInstance().isActivityRunning(LoginActivity::class.java)) {
                            AppContext.getInstance().clearUserData()
                            LoginActivity.restartLogin(this)
                        }
                    }

                    10029 -> {
                        // performClick sends the event through onClick, so the icons, colours and
                        // tracking update just as for a real tap.
                        binding.tvTab1.performClick()
                    }

                    10025 -> {
                        binding.tvTab2.performClick()
                    }

                    10002, 10033 -> {
                        updateHoverVip()
                    }

                    10032 -> {
                        if (UserSessionManager.isFreeUser()) {
                            // 截屏功能关闭
                            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            // 截屏功能开放
                            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    }

                    10034 -> {
                        // Requires data to be a TabSelectEvent; the as-cast throws for any other
                        // type.
                        val tabSelectEvent = it.data as TabSelectEvent
                        // Only mainTabId 2 and 14 switch tabs here; any id is still passed to
                        // viewModel.selectTab.
                        when (tabSelectEvent.mainTabId) {
                            2 -> {
                                binding.tvTab2.performClick()
                            }

                            14 -> {
                                binding.tvTab1.performClick()
                            }

                            else -> {
                                // No implementation
                            }
                        }
                        viewModel.selectTab(tabSelectEvent)
                    }
                }
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_tab1, R.id.tv_tab1 -> {
                // Tab 1 maps to fragment index 0; the icons are set by hand because selectTab only
                // changes text styling.
                selectTab(0, binding.tvTab1, binding.tvTab2)
                binding.ivTab1.setImageResource(R.mipmap.ic_tab_image_matting_sel)
                binding.ivTab2.setImageResource(R.mipmap.ic_tab_special_effects_nor)
                EventTracker.trackTabClick("特效")
            }

            R.id.iv_tab2, R.id.tv_tab2 -> {
                selectTab(1, binding.tvTab2, binding.tvTab1)
                binding.ivTab1.setImageResource(R.mipmap.ic_tab_image_matting_nor)
                binding.ivTab2.setImageResource(R.mipmap.ic_tab_special_effects_sel)
                EventTracker.trackTabClick("抠图")
            }

            R.id.iv_tab_camera -> {
                // The lambda after the notice text opens ShootCaptureActivity once the camera,
                // audio and storage permissions are granted; the empty lambda that follows does
                // nothing.
                PermissionHelper2.requestPermissions(
                    this, listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                    {
                        ShootCaptureActivity.start(this@MainActivity)
                    },
                    { },
                    true,
                    true
                )
            }

            R.id.cl_main_hover_vip -> {
                val posDetail = "底部VIP悬浮栏"
                // 1009 is the request code that onActivityResult checks to refresh the bar after
                // returning from VipActivity.
                VipActivity.Launcher.startWithTemplate(this, null, 1009, trackSource = posDetail, orderSource = posDetail)
                // The tracking label depends on the visible tab: ImageMattingFragment versus any
                // other fragment.
                val positionDetail = if (currentFragment is ImageMattingFragment) {
                    "玩法-内购悬浮入口展示"
                } else {
                    "换脸秀-内购悬浮入口展示"
                }
                EventTracker.trackPopupClickWithSource("内购悬浮入口", "点击进入", positionDetail)
                EventTracker.trackPopupShow("VIP订购弹窗-全屏", positionDetail, null)
            }

            R.id.iv_main_hover_vip_close -> {
                // Closing only hides the bar for now; a later updateHoverVip call, for example
                // from event 10002 or 10033, can show it again.
                binding.lavMainHoverVip.cancelAnimation()
                binding.clMainHoverVip.visibility = View.GONE
                EventTracker.trackPopupClickWithSource("内购悬浮入口", "关闭", null)
            }

            else -> {
                // No implementation
            }
        }
    }

    /**
     * Switches only when index is valid and a fragment is already shown; otherwise nothing
     * changes. For example, index 1 with two fragments shows fragments[1], hides the old one and
     * styles selected bold and unSelected normal.
     */
    private fun selectTab(index: Int, selected: TextView, unSelected: TextView) {
        // Any loading dialog is closed before the switch, even when the index is rejected.
        hideLoadingDialog()
        if (index in 0..(fragments.size - 1) && currentFragment != null && fragments.isNotEmpty()) {
            if (index in fragments.indices) {
                fragments[index].let {
                    if (it != null) {
                        showHideFragment(fragments[index], currentFragment)
                        currentFragment = fragments[index]
                        selected.setTextColor(Color.parseColor("#303134"))
                        selected.setTypeface(null, Typeface.BOLD)
                        unSelected.setTextColor(Color.parseColor("#919299"))
                        unSelected.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // focusHandled makes this block run once per activity instance, although focus changes
        // many times.
        if (hasFocus && !focusHandled) {
            focusHandled = true
            connectHms()
            viewModel.requestUserInfo()
            // The version check is posted 300 ms after first focus, so its dialog appears after
            // the first frame.
            binding.flMain.postDelayed(::runDelayedInit, 300)
            initPosted = true
        }
    }

    private fun connectHms() {
        if (HmsHelper.isHmsAvailable()) {
            HMSAgent.connect(this) { rst -> onHmsConnected(rst) }
        }
    }


    /**
     * Set on the first window focus; stops the HMS connect and the delayed init from running
     * again.
     */
    private var focusHandled = false
    private var databaseUpgraded = false

    private fun runDelayedInit() {
        viewModel.checkVersion()
    }



    /**
     * A non-empty accountPhone left in the view model turns into one tab-switch event. For
     * example, selectedTabIndex -1 gives tab 2, which the event handler maps to tvTab2.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils2.isNotEmpty(viewModel.accountPhone)) {
            val toTab = when {
                viewModel.selectedTabIndex != -1 -> viewModel.selectedTabIndex
                else -> 2
            }

            val tabSelectEvent = TabSelectEvent(toTab, -1, viewModel.accountPhone)
            EventBus.getDefault().post(MessageEvent(10034, tabSelectEvent))
            // Clearing both fields makes the switch happen once, not on every resume.
            viewModel.accountPhone = null
            viewModel.selectedTabIndex = -1
        }
    }

    override fun showExitDialog() {
        ExitAppDialog(this).apply {
            setResultCallback(::onExitConfirmed)
            showIfAble()
        }
    }

    /**
     * Returns early if UpdateApkService is already running, so a second download is never started.
     */
    override fun onConfirmUpdate() {
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils2.show("后台下载中", this)
            return
        }
        // guestAccount holds the download URL and promotionTag the version name; both are copied
        // from the version config in onVersionConfig.
        if (TextUtils2.isNotEmpty(viewModel.guestAccount) && TextUtils2.isNotEmpty(viewModel.promotionTag)) {
            val fileUtils = FileUtils
            // The local APK path depends only on the version name, so the same name reuses a file
            // downloaded earlier.
            val filePath = fileUtils.getLocalFilePath(viewModel.promotionTag!!)
            val file = File(filePath)
            // The expected value in pendingRedirect must be non-empty and equal the file's text
            // with newlines removed before the installed file is trusted.
            if (!TextUtils.isEmpty(viewModel.pendingRedirect) && file.exists() && viewModel.pendingRedirect == FileContentUtils
                    .readText(file)!!.replace("\n", "")
            ) {
                //md5校验成功，下载文件存在，直接安装安装
                fileUtils.installApk(this, filePath)
                // vipPageShown is true for a forced update, so the dialog stays open and the user
                // cannot continue without updating.
                if (!viewModel.vipPageShown) {
                    newVersionDialog?.dismiss()
                }
            } else {
                //md5校验失败，下载文件不存在，开启服务进行下载
                ToastUtils2.show("后台下载中", this)
                val updateApkIntent = Intent(this, UpdateApkService::class.java).apply {
                    putExtra("downloadUrl", viewModel.guestAccount)
                    putExtra("downloadFileMd5", viewModel.pendingRedirect)
                    putExtra("downloadFilePath", fileUtils.getLocalFilePath(viewModel.promotionTag!!))
                }
                startService(updateApkIntent)
                if (!viewModel.vipPageShown) {
                    newVersionDialog?.dismiss()
                }
            }
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * With forceExit the whole app closes instead of just the dialog.
     */
    override fun onCancelUpdate(forceExit: Boolean) {
        if (forceExit) {
            AppContext.getInstance().finishAllActivities()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * Once the update dialog is dismissed, the view model is asked for its data.
     */
    override fun onDismissed() {
        viewModel.requestData()
    }


    /**
     * Back first closes a visible update dialog; only when none is showing does it open the exit
     * confirmation.
     */
    override fun onBackPressedSupport() {
        var shouldHandleDefault = true
        val dialog = newVersionDialog
        if (dialog != null && !isFinishing && dialog.isShowing) {
            dialog.dismiss()
            shouldHandleDefault = false
        }

        if (shouldHandleDefault) {
            showExitDialog()
        }
    }

    /**
     * The result flag is ignored; a callback always closes every activity.
     */
    private fun onExitConfirmed(result: Boolean) {
        AppContext.getInstance().finishAllActivities()
    }

    /**
     * Stores the download fields in the view model for onConfirmUpdate, then creates and shows a
     * new dialog that replaces the reference kept for back handling and dismissal.
     */
    private fun onVersionConfig(config: CheckVersionResponse.Config) {
        viewModel.vipPageShown = config.forceUpdate == 1
        viewModel.guestAccount = config.downUrl
        viewModel.promotionTag = config.versionName
        viewModel.pendingRedirect = config.apkMd5
        newVersionDialog = NewVersionDialog(this, config, "首页", this).also { dialog ->
            dialog.showPopupWindow()
        }
    }

    /**
     * Opens the login screen only when the view model posts true.
     */
    private fun handleLoginResult(consumed: Boolean) {
        if (consumed) {
            LoginActivity.startLogin(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent before the old-user purchase data is
        // fetched again.
        setIntent(intent)
        viewModel.fetchOldUserPurchase()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only disposes a live subscription; subscription is null if subscribeMessages never ran.
        subscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        VipPopupManager.dismissHoverFloat("首页")

        ArrowAnimator.release()
    }

    override fun onStop() {
        super.onStop()
        if (this.isFinishing) {
            // KEY_FIRST_INTO is written only when the activity finishes and the key is absent, so
            // the first such write stays.
            if (!ABTestHelper.containsKey("KEY_FIRST_INTO")) {
                ABTestHelper.putBoolean("KEY_FIRST_INTO", true)
            }
        }

        // Runs on every stop, so it records the most recent time the app left the foreground.
        ABTestHelper.putLong("lastOpenAppTime", System.currentTimeMillis())
    }

    private fun updateHoverVip() {
        // Once an old-user purchase is known, the bar is left as it is.
        if (viewModel.oldUserPurchased) {
            return
        }

        // The bar shows only when the old tab layout is in use and the user is not a VIP; either
        // condition hides it.
        val shouldShow =
            AgreementUrls.isNewTabLayout || AppContext.getInstance().isVipUser()
        if (!shouldShow) {
            binding.clMainHoverVip.visibility = View.VISIBLE
            binding.lavMainHoverVip.playAnimation()
            EventTracker.trackPopupShowWithSource("内购悬浮入口展示", "")
        } else {
            binding.clMainHoverVip.visibility = View.GONE
        }
    }

    /**
     * The response content is not used; it only triggers the free-VIP popup check for the home
     * screen.
     */
    private fun onOldUserPurchase(resp: OldUserPurchaseResponse) {
        VipPopupManager.checkFreeVipPopupVariantA(this, "首页")
    }


    private fun createNotificationChannel() {
        // The fixed id means the channel is created once and found on later launches.
        val channelId = "1000"
        val channelName = AppContext.getInstance().getString(R.string.app_name) + "通知"
        // Notification channels exist only from Android O; earlier versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = notificationManager.getNotificationChannel(channelId)
                // Creation is skipped if the channel already exists; Android keeps a channel's
                // settings after the first creation, so recreating it could not change them.
                if (channel == null) {
                    val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.description = channelName
                    notificationChannel.enableLights(true)
                    notificationChannel.enableVibration(true)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.lightColor = Color.GREEN
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * The connect result code is not checked; a push token is requested on every callback.
         */
        private fun onHmsConnected(rst: Int) {
            HMSAgent.Push.getToken(::logHmsToken)
        }

        /**
         * Only logs the result code that HMS returns for the token request.
         */
        private fun logHmsToken(result: Int) {
            LogUtils.d("HMS get token:  $result" + "end")
        }
    }
}
