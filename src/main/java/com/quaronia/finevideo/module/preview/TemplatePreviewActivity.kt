/*
 * Shows a finished template result, as a playing video for face templates or a still image
 * otherwise, and gates saving, sharing and wallpaper setting behind VIP status, a rewarded ad or a
 * subscription dialog. The view model reads the intent, holds the gating stage and performs the
 * exports, then reports back through LiveData that this screen observes. A gated action is stored
 * in pendingAction and runs only after the ad counts as fully watched or the subscription dialog
 * closes through its ad path. Ad progress is kept in adStateManager by the listener callbacks, and
 * export outcomes come back through saveResult into handleExportType, which usually ends on the
 * completion screen.
 */
package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.FileUtils
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.EventTracker
import unnamed.FloatTipManager
import unnamed.ImageLoader
import unnamed.Logger2
import unnamed.ToastUtils2
import unnamed.TipViewFactory
import unnamed.UserSessionManager
import unnamed.WallpaperSetCallback
import unnamed.WallpaperSetter
import unnamed.ShareHelper

/**
 * Implements the share dialog's listener so it can pass itself to the dialog opened in
 * handleExportType and receive the chosen channel in onShareSelected.
 */
class TemplatePreviewActivity :
    BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(), View.OnClickListener,
    TemplatePreviewShareDialog.OnShareListener {

    /** VIP解锁或广告看完后执行的保存\下载\分享动作 */
    private var pendingAction: Runnable? = null

    /**
     * Stays null until loadAd runs, which on entry happens only at stage 1. All calls use safe
     * access, so with no worker playAdForFreeTrial falls to its final branch and only shows the
     * wait toast.
     */
    private var adWorker: AdWorker? = null
    /**
     * Set after a share target is launched and checked in onResume, so coming back from the other
     * app can move on to the result page.
     */
    private var shareResultPending = false
    /**
     * Written only by the ad listener callbacks and loadAd, and read by playAdForFreeTrial and
     * checkAdAndContinue to choose what a tap or an ad close does.
     */
    private var adStateManager = AdStateHolder()

    /** 播放器生命周期观察 */
    private val playerLifecycleObserver: LifecycleEventObserver by lazy { object : LifecycleEventObserver {
        /**
         * Created lazily, so it exists only once bindPreviewMedia registers it for face templates.
         * It then mirrors the screen lifecycle onto the player and releases it on destroy.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> binding.cvvVideo.release()
                Lifecycle.Event.ON_RESUME -> binding.cvvVideo.start()
                Lifecycle.Event.ON_PAUSE -> binding.cvvVideo.pause()
                else -> {}
            }
        }
    } }

    override fun initData() {
        // The intent is loaded before stage and isFaceTemplate are read below. The ad is preloaded
        // only at stage 1, the only stage whose save path plays it.
        viewModel.loadFromIntent(intent)
        viewModel.addExposure()
        if (viewModel.stage == 1) loadAd()
        // The label follows the same flag that bindPreviewMedia uses to choose between video and
        // image preview.
        val btnText = if (viewModel.isFaceTemplate) "保存视频" else "保存图片"
        binding.tvSave.text = btnText
        EventTracker.trackPopupShow(viewModel.previewPageName, "", EventTracker.currentTrackInfo)
        viewModel.reportPageEvent("AI换脸素材预览成功")
    }

    override fun bindEvents() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        // Each emission rebinds the preview with the emitted path.
        viewModel.infoLiveData.observe(this, Observer {
            bindPreviewMedia(it)
        })
        viewModel.toastMessage.observe(this, Observer {
            // Any message from the view model is shown and also closes the screen.
            showToastAndFinish(it)
        })
        // Only true results lead anywhere. False ones are dropped in handleExportType.
        viewModel.saveResult.observe(this) { handleExportType(it) }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .init()
    }

    /** 底部分享弹窗选择回调 */
    override fun onShareSelected(shareChannelType: Int) {
        shareToPlatform(shareChannelType, viewModel.title)
        // Channel 2008 leaves the flag false, so returning from that channel does not open the
        // result page. Every other channel sets it.
        shareResultPending = shareChannelType != 2008
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK applies the wallpaper and reports it. A cancelled
        // result is ignored.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.setWallpaperFromPreview()
                viewModel.reportPageEvent("AI换脸素材设壁纸成功结果页")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                goBack()
                viewModel.reportButtonClick("返回")
                viewModel.reportPageEvent("AI换脸素材预览界面点击返回")
            }
            R.id.tv_save -> {
                viewModel.reportButtonClick("下载")
                viewModel.reportPageEvent("AI换脸素材预览界面点击下载")
                // VIP users, or any tap while viewModel.isLoading is true, save straight away with
                // no gate and no pending action.
                if (AppContext.instance.isVipUser || viewModel.isLoading) {
                    viewModel.saveToDcim()
                    return
                }
                // Stage picks the gate. 0 saves for free, 1 stores the save and plays the ad, 2
                // stores it and opens the subscription dialog, 4 opens the full-screen VIP page
                // without storing anything, and any other value does nothing.
                when (viewModel.stage) {
                    0 -> {
                        viewModel.saveToDcim()
                    }
                    1 -> {
                        pendingAction = Runnable {
                            viewModel.saveToDcim()
                        }
                        // 观看广告
                        playAdForFreeTrial()
                    }
                    2 -> {
                        pendingAction = Runnable {
                            viewModel.saveToDcim()
                        }
                        // 开通VIP
                        showSubscribeVipDialog(false, true)
                    }
                    4 -> {
                        VipActivity.LAUNCHER.start(
                            this,
                            viewModel.mediaPath,
                            viewModel.isFaceTemplate,
                            trackSource = "素材合成成功预览页面进入",
                            orderSource = "AI换脸-发起下载"
                        )
                        EventTracker.trackPopupShow("VIP订购弹窗-全屏","下载素材进入", null)
                    }
                }
            }
            R.id.tv_set_wallpaper -> {
                // Non-VIP users are sent to the separate wallpaper preview screen. Its result is
                // not handled here.
                if (AppContext.instance.isVipUser) {
                    viewModel.setWallpaper()
                } else {
                    NiceWallpaperPreviewActivity.start(this, viewModel.mediaPath)
                }
                viewModel.reportButtonClick("设壁纸")
                viewModel.reportPageEvent("AI换脸素材预览界面设壁纸")
            }
            R.id.tv_share -> {
                viewModel.reportButtonClick("分享")
                viewModel.reportPageEvent("AI换脸素材预览界面点分享")
                // Sharing ignores stage. Every non-VIP, non-loading tap stores the export and
                // opens the subscription dialog in share mode.
                if (AppContext.instance.isVipUser || viewModel.isLoading) {
                    viewModel.exportForShare()
                    return
                }
                pendingAction = Runnable {
                    viewModel.exportForShare()
                }
                showSubscribeVipDialog(isShare = true, showAd = false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared while paused and set again in onResume.
        viewModel.enabled = false
        burgerPause()
    }

    private fun burgerPause() {
        // Without makeInfo the player was never set up, so there is nothing to pause.
        if (viewModel.makeInfo == null) return
        // Pause is skipped once playback has completed, and canPlay stays false until burgerResume
        // sets it again.
        if (binding.cvvVideo.isCompleted.not()) binding.cvvVideo.pause()
        binding.cvvVideo.canPlay = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.enabled = true
        burgerResume()

        // Example: after sharing through channel 2001 the user returns. The flag is true, and if a
        // file exists at viewModel.title, the completion page opens and this screen finishes.
        if (shareResultPending && FileUtils.isFileExists(viewModel.title)) {
            openCompletedPage()
        }
    }

    private fun burgerResume() {
        if (viewModel.makeInfo == null) return
        // Playback restarts from the beginning on every resume instead of continuing.
        binding.cvvVideo.replay()
        binding.cvvVideo.canPlay = true
    }

    private fun playAdForFreeTrial() {
        // Example: with state LOAD_FAILED the user gets a toast and a reload. With state LOADING
        // the user gets the wait toast, plus a fresh loadAd when adWorker.d() is true.
        adWorker?.trackMGet()
        when {
            // Identity comparison works because AdState values are compared as the same shared
            // instances the callbacks store.
            adStateManager.currentState() === AdState.LOADED -> {
                adWorker?.W(this)
                Logger2.debug(viewModel.tag, "点击免费试用播放广告, 广告加载完毕 播放视频")
            }
            adStateManager.currentState() === AdState.LOAD_FAILED
                || adStateManager.currentState() === AdState.SHOW_FAILED -> {
                ToastUtils2.toast(getString(R.string.ad_load_failed_reloading_plz_wait))
                Logger2.error(
                    viewModel.tag,
                    "广告播放失败, adState = ${adStateManager.currentState()}, 重新加载广告"
                )
                reloadAd()
            }
            else -> {
                if (adWorker?.d() == true) {
                    ToastUtils2.toast(getString(R.string.loading_plz_wait))
                    loadAd()
                } else {
                    ToastUtils2.toast(getString(R.string.loading_plz_wait))
                    Logger2.debug(
                        viewModel.tag,
                        "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateManager.currentState()}"
                    )
                }
            }
        }
    }

    /** VIP订购界面 */
    private fun showSubscribeVipDialog(isShare: Boolean, showAd: Boolean) {
        // This label is passed to the dialog as its order source, and to VipActivity in onClick's
        // stage-4 branch.
        val innerFrom = if (isShare) "AI换脸-发起分享" else  "AI换脸-发起下载"
        // A share always passes 2 as the stage, while a save passes the current stage. A stage-2
        // save therefore passes 2 with saveAfterAd true.
        VipSubscribePlanDialog.newInstance(
            if (isShare) 2 else viewModel.stage,
            trackInfo = EventTracker.currentTrackInfo,
            "AI素材激励视频", trackSource = "素材合成成功预览页面进入", orderSource = innerFrom,
            dismissListener = {
                if (it.isSubscribeSuccess) {
                    // A successful subscription does not run the pending action. It only reports
                    // the unlock and may send the user to login, clearing the task.
                    viewModel.reportVipUnlock()
                    if (UserSessionManager.needVipGate(true)) LoginActivity.goWithClear(this)
                } else if (it.isCloseByAd) {
                    // Closing the dialog through its ad path counts as an unlock and runs the
                    // stored save or share.
                    viewModel.reportVipUnlock()
                    runPendingAction()
                }
            },
            shareAfterAd = isShare,
            saveAfterAd = showAd
        ).show(supportFragmentManager, "VipSubscribePlanDialog")
    }

    /** 分享各平台 */
    private fun shareToPlatform(channelType: Int, title: String) {
        // Each channel picks a video or an image helper by isFaceTemplate. Every channel except
        // 2008 also reports a share event, and unknown channels do nothing.
        when (channelType) {
            2001 -> {
                if (viewModel.isFaceTemplate) {
                    ShareHelper.shareVideoToWeChat(this, title, getString(R.string.text_share_video))
                } else ShareHelper.shareImageToWeChat(this, title, getString(R.string.text_share_video))
                viewModel.reportEffectShare("微信")
            }
            2002 -> {
                // For face templates this channel only opens WeChat, so the title is not passed
                // on.
                if (viewModel.isFaceTemplate) ShareHelper.openWeChat(this)
                else ShareHelper.shareImageToWeChatTimeline(
                    this,
                    title,
                    getString(R.string.text_share_video)
                )
                viewModel.reportEffectShare("朋友圈")
            }
            2005 -> {
                if (viewModel.isFaceTemplate) ShareHelper.shareVideoToQQ(this, title, getString(R.string.text_share_video))
                else ShareHelper.shareToQQ(this, title, getString(R.string.text_share_video))
                viewModel.reportEffectShare("QQ")
            }
            2003 -> {
                if (viewModel.isFaceTemplate)
                    ShareHelper.shareToDouyin(
                        this,
                        title,
                        getString(R.string.text_share_video)
                    )
                else ShareHelper.shareImageToDouyin(this, title, getString(R.string.text_share_video))
                viewModel.reportEffectShare("抖音")
            }
            2008 -> {
                // 系统分享
                if (viewModel.isFaceTemplate)
                    ShareHelper.shareVideoWithLog(
                        this,
                        title,
                        getString(R.string.text_share_video)
                    )
                else ShareHelper.shareImageViaIntent(this, title, getString(R.string.text_share_video))
            }
            2004 -> {
                ShareHelper.shareVideoToKwai(this, title, getString(R.string.text_share_video))
                viewModel.reportEffectShare("快手")
            }
        }
    }

    /** 进入完成结果页 */
    private fun openCompletedPage() {
        // The intent JSON, not the media path, is handed to the completion screen.
        val path = viewModel.infoJson
        // Only save and share exports report a result-page event here. Wallpaper exports report
        // theirs elsewhere or not at all.
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.reportPageEvent("AI换脸素材下载成功结果页")
            }
            FaceMakingExportType.SHARE -> {
                viewModel.reportPageEvent("AI换脸素材分享成功结果页")
            }
            else -> {}
        }
        CompletedActivity.start(this,  path, viewModel.isFaceTemplate)
        // The screen finishes so that back from the completion page does not return here.
        finish()
    }

    /** 显示Toast信息并结束页面 */
    private fun showToastAndFinish(msg: String) {
        // The application context is used because the activity finishes right after.
        ToastUtils2.toastWithContext(msg, AppContext.instance)
        finish()
    }

    /** 绑定预览内容 */
    private fun bindPreviewMedia(infoPath: String) {
        if (viewModel.isFaceTemplate) {
            // 视频预览
            lifecycle.addObserver(playerLifecycleObserver)
            binding.cvvVideo.setMuteMode(false)
            binding.cvvVideo.prepareUrl(infoPath)
            // The media is prepared before autoplay is enabled and before the view is shown.
            binding.cvvVideo.setAutoPlay(true)
            binding.ivCover.visibility = View.GONE
            binding.cvvVideo.visibility = View.VISIBLE
        } else {
            // 图片预览
            ImageLoader.loadPlainDefault(this@TemplatePreviewActivity, infoPath, binding.ivCover)
            binding.ivCover.visibility = View.VISIBLE
            binding.cvvVideo.visibility = View.GONE
        }
    }

    /** 解锁后执行待处理的动作 */
    private fun runPendingAction() {
        // The loading flag is set before running, so it is set even when no action is stored and
        // nothing runs.
        viewModel.loading = true
        pendingAction?.run()
    }

    /** 处理导出类型 */
    private fun handleExportType(success: Boolean) {
        // A failed export shows nothing here. Any feedback has to come from elsewhere.
        if (!success) return
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                ToastUtils2.toastWithContext("保存成功", AppContext.instance)
                openCompletedPage()
            }
            // The view model has already applied this wallpaper, so it is treated as done at once.
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> setWallpaperResult(true)
            // The setter reports asynchronously, and a false result only shows the cancel toast.
            FaceMakingExportType.SET_WALLPAPER ->
                WallpaperSetter.setWallpaper(
                    viewModel.mediaPath,
                    true,
                    this,
                    object : WallpaperSetCallback {
                        override fun onResult(ok: Boolean) {
                            setWallpaperResult(ok)
                        }
                    })
            // Opening the share dialog with this screen as listener leads on to onShareSelected.
            FaceMakingExportType.SHARE -> TemplatePreviewShareDialog(this, this).showPopupWindow()
            else -> {}
        }
    }

    private fun setWallpaperResult(ok: Boolean) {
        // Only success moves on to the completion page. Cancelling keeps the user on the preview.
        if (ok) {
            ToastUtils2.toastWithContext("桌面壁纸设置成功", AppContext.instance)
            EventTracker.trackWallpaperSet(viewModel.previewPageName)
            openCompletedPage()
        } else ToastUtils2.toastWithContext("桌面壁纸设置取消", AppContext.instance)
    }

    //============================================ AD ===========================================
    /** 加载广告 */
    private fun loadAd() {
        // The request is reported before the worker exists, so it is reported even if construction
        // fails.
        reportAdEvent("广告发起请求", null)
        adStateManager.updateState(AdState.PREPARING)
        // The same scene id is sent with every ad event in reportAdEvent.
        val sceneAdRequest = SceneAdRequest("20001")
        adWorker = AdWorker(this, sceneAdRequest, AdWorkerParams(), object :
            AdWorkerListener() {
            // Closing clears both tips, then checkAdAndContinue decides between running the
            // pending action and reloading.
            override fun onAdClosed() {
                Logger2.debug(viewModel.tag, "onAdClosed")
                adStateManager.updateState(AdState.CLOSED)
                showAdSideTip(true)
                showAdCenterTip(true)
                checkAdAndContinue()
            }

            override fun onAdFailed(msg: String?) {
                reportAdEvent("广告请求失败", msg)
                Logger2.debug(viewModel.tag, "onAdFailed, msg = $msg")
                // A failure only records state, and the next tap in playAdForFreeTrial triggers
                // the reload.
                adStateManager.updateState(AdState.LOAD_FAILED)
            }

            override fun onAdLoaded() {
                Logger2.debug(viewModel.tag, "onAdLoaded")
                adStateManager.updateState(AdState.LOADED)
            }

            // This overload sets SHOW_FAILED, while the ErrorInfo overload below only reports the
            // error and clears the tips.
            override fun onAdShowFailed() {
                Logger2.debug(viewModel.tag, "onAdShowFailed")
                ToastUtils2.toast("广告展示失败, 请稍后重试")
                adStateManager.updateState(AdState.SHOW_FAILED)
            }

            override fun onAdShowed() {
                Logger2.debug(viewModel.tag, "onAdShowed")
                adStateManager.updateState(AdState.SHOWED)
                showAdSideTip(false)
                showAdCenterTip(false)
            }

            // The reward and video-finish callbacks both record VIDEO_FINISHED, so either one is
            // enough for the finished check.
            override fun onRewardFinish() {
                Logger2.debug(viewModel.tag, "onRewardFinish")
                adStateManager.updateState(AdState.VIDEO_FINISHED)
                showAdSideTip(true)
                showAdCenterTip(true)
            }

            override fun onSkippedVideo() {
                // Skipping only sets a flag without changing state. checkAdAndContinue reads the
                // flag and refuses the unlock.
                adStateManager.markSkipped(true)
                Logger2.debug(viewModel.tag, "onSkippedVideo")
            }

            override fun onVideoFinish() {
                Logger2.debug(viewModel.tag, "onVideoFinish")
                adStateManager.updateState(AdState.VIDEO_FINISHED)
                showAdSideTip(true)
                showAdCenterTip(true)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                reportAdEvent("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                showAdSideTip(true)
                showAdCenterTip(true)
            }

        })
        // The state moves INITIALIZED then LOADING around y(), and the callbacks later move it to
        // LOADED or LOAD_FAILED.
        adStateManager.updateState(AdState.INITIALIZED)
        adWorker?.y()
        adStateManager.updateState(AdState.LOADING)
    }

    /** 显示侧面广告提示 */
    private fun showAdSideTip(isAdClosed: Boolean) {
        // Runs on lifecycleScope, so no tip work starts once the activity is destroyed. The tag is
        // built from the class name so that remove matches show.
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-SideTip"
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                FloatTipManager.showTextTip("努力制作视频中，请稍等", tag)
            }
        }
    }

    /** 显示居中广告提示 */
    private fun showAdCenterTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                val params = TipViewFactory.createLayoutParams(this@TemplatePreviewActivity)
                // Inflates from the top activity rather than this one.
                val view = TipViewFactory.createTipView(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    "视频制作中\n请勿触碰屏幕"
                )
                FloatTipManager.showViewTip(tag, view, params)
                // The center tip removes itself after 2.5 s, even if the ad is still playing. An
                // earlier close callback removes it sooner.
                delay(2500L)
                FloatTipManager.remove(tag)
            }
        }
    }


    /** 事件上报公共函数 */
    private fun reportAdEvent(eventId: String, errorDesc: String?) {
        EventTracker.trackAdEvent(
            eventId,
            EventTracker.currentTrackInfo?.templateType,
            EventTracker.currentTrackInfo?.template,
            "20001",
            errorDesc
        )
    }


    /** 广告播放完毕检查广告, 是否播放完毕 */
    private fun checkAdAndContinue() {
        // Example: a fully watched, unskipped ad runs the stored action. A skipped or unfinished
        // one shows a toast and starts reloadAd, and the action stays stored for the next try.
        if (adStateManager.isVideoFinished() && !adStateManager.isSkipped()) {
            // 广告看完且未跳过, 执行待处理动作
            viewModel.reportVipUnlock()
            runPendingAction()
        } else {
            // The toast is posted to the root view's queue, so it runs after the current callback
            // returns.
            binding.root.post { showAdNotFinishedToast() }
            reloadAd()
        }
    }

    private fun showAdNotFinishedToast() {
        ToastUtils2.toast(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    private fun reloadAd() {
        Logger2.debug(viewModel.tag, "reloadAd")
        // iy7v is called on the existing worker, and a new worker is built only when d() returns
        // true. With no worker only the log line runs.
        adWorker?.iy7v()
        if (adWorker?.d() == true) {
            loadAd()
            Logger2.debug(viewModel.tag, "reloadAd -> loadtAd")
        }

    }

    companion object {

        /**
         * These keys are written by start and carry the intent data that initData reads through
         * the view model.
         */
        const val EXTRA_PENDING_MAKE_INFO_JSON = "keyPendingMakeInfoJson"
        const val EXTRA_IS_FACE_TEMPLATE = "isFaceTemplate"

        /**
         * The intent names this class explicitly and adds no flags, so the caller's context
         * decides which task the screen opens in.
         */
        fun start(context: Context, pendingMakeInfoJson: String, isFaceTemplate: Boolean) {
            context.startActivity(Intent().apply {
                putExtra(EXTRA_PENDING_MAKE_INFO_JSON, pendingMakeInfoJson)
                putExtra(EXTRA_IS_FACE_TEMPLATE, isFaceTemplate)
                setClass(context, TemplatePreviewActivity::class.java)
            })
        }
    }
}
