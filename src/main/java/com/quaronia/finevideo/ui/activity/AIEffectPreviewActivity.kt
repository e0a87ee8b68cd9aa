/*
 * Previews one AI effect before the user picks material, then gates access to it. Launch extras go
 * into the view model first, and every later step reads them back to pick the title, a cover image
 * or looping preview video, the background and the access rules. Tapping the pulsing button asks
 * for storage permission, and once it is granted the user gets one of four outcomes: the trial
 * starts at once, a VIP page opens, a reward ad plays, or a subscription dialog appears. Reward-ad
 * progress lives in adStateHolder, which the listener callbacks write and which playOrLoadAd and
 * onPermissionGranted read. A separate banner ad fills flAdContainer, and a material chosen under
 * request code 1028 is passed on to an editor.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIEffectNavigator
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.AbTestManager
import unnamed.EventTracker
import unnamed.FloatTipManager
import unnamed.ImageLoader
import unnamed.Logger2
import unnamed.PermissionHelper2
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.TipViewFactory
import unnamed.UserSessionManager
import unnamed.DismissResult

class AIEffectPreviewActivity : BaseVBActivity<ActivityAiEffectPreviewBinding, AIEffectPreviewVM>() {
    companion object {
        private const val TAG = "AIEffectPreviewActivity"
        
        /**
         * Opens the screen in classify mode, carrying the classify list, the URL of the classify
         * to show and a lock type; lockType 0 is the default, and onPermissionGranted lets 0 start
         * the trial with no ad or VIP step.
         */
        fun startWithClassify(
            context: Context,
            classifyInfo: AIEffectClassifyInfo,
            specifyClassifyUrl: String,
            lockType: Int = 0
        ) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("key_classify_info", classifyInfo)
            intent.putExtra("key_specify_classify_url", specifyClassifyUrl)
            intent.putExtra("lockType", lockType)
            intent.setClass(context, AIEffectPreviewActivity::class.java)
            context.startActivity(intent)
        }
        
        /**
         * Same as startWithAction, except the caller must pass lockType explicitly.
         */
        fun start(context: Context, actionType: Int, lockType: Int) = startWithAction(context, actionType, lockType)

        /**
         * Opens the screen in action mode, with only the action type and the lock type as extras;
         * no classify extras are put.
         */
        fun startWithAction(context: Context, actionType: Int, lockType: Int = 0) {
            val intent = Intent()
            intent.putExtra("key_action_type", actionType)
            intent.putExtra("lockType", lockType)
            intent.setClass(context, AIEffectPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    /**
     * The reward-ad worker; loadAd replaces it with a new instance every time it runs.
     */
    private var adWorker: AdWorker? = null
    private var bannerAdWorker: AdWorker? = null
    /**
     * Set by startTrial and by the dialog's trial button; once true, onPermissionGranted skips
     * every ad and VIP check.
     */
    private var trialStarted = false
    /**
     * Lazy, so startButtonAnimation and onDestroy share one instance.
     */
    private val mAnimatorSet by lazy { AnimatorSet() }
    
    /**
     * Holds the reward-ad state written by adWorkerListener; the trial and replay decisions read
     * it instead of querying the worker.
     */
    private var adStateHolder: AdStateHolder = AdStateHolder()
    
    // 激励视频广告回调
    private val adWorkerListener = object : AdWorkerListener() {
        override fun onAdLoaded() {
            Logger2.debug(viewModel.tag(), "onAdLoaded")
            //广告加载完成
            adStateHolder.setState(AdState.LOADED)
        }

        override fun onAdShowed() {
            Logger2.debug(viewModel.tag(), "onAdShowed")
            //广告展示
            adStateHolder.setState(AdState.SHOWED)
            setAdShowSideTipView()
            setAdShowCenterTipView()
        }

        // This overload only tracks the error and hides the tips, leaving the state unchanged; the
        // no-argument overload below records SHOW_FAILED.
        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            trackAdError("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
            setAdShowSideTipView(true)
            setAdShowCenterTipView(true)
        }

        // Decides right away whether to start the trial or reload; that decision depends on what
        // adStateHolder's isLoaded and isShowing report once the state is CLOSED.
        override fun onAdClosed() {
            Logger2.debug(viewModel.tag(), "onAdClosed")
            //广告关闭
            adStateHolder.setState(AdState.CLOSED)
            setAdShowSideTipView(true)
            setAdShowCenterTipView(true)
            //广告关闭后，如果广告没有看完，需要重新加载广告
            playOrLoadAd()
        }

        override fun onAdFailed(msg: String?) {
            trackAdError("广告请求失败", msg)
            Logger2.debug(viewModel.tag(), "onAdFailed, msg = $msg")
            adStateHolder.setState(AdState.LOAD_FAILED)
        }

        override fun onVideoFinish() {
            Logger2.debug(viewModel.tag(), "onVideoFinish")
            adStateHolder.setState(AdState.VIDEO_FINISHED)
            setAdShowSideTipView(true)
            setAdShowCenterTipView(true)
        }

        // Treated the same as onVideoFinish: both record VIDEO_FINISHED and remove the tips.
        override fun onRewardFinish() {
            Logger2.debug(viewModel.tag(), "onRewardFinish")
            adStateHolder.setState(AdState.VIDEO_FINISHED)
            setAdShowSideTipView(true)
            setAdShowCenterTipView(true)
        }

        override fun onSkippedVideo() {
            // Skipping is stored as a separate flag, so the current state value is kept.
            adStateHolder.isSkipped(true)
            Logger2.debug(viewModel.tag(), "onSkippedVideo")
        }

        override fun onAdShowFailed() {
            Logger2.debug(viewModel.tag(), "onAdShowFailed")
            ToastUtils2.show("广告展示失败, 请稍后重试")
            adStateHolder.setState(AdState.SHOW_FAILED)
        }
    }

    /**
     * readIntent must run first, because the title, the preview, the ad decision and the tracking
     * below all read values it fills in; setPreviewView may then replace this title with the
     * classify name.
     */
    override fun initData() {
        viewModel.readIntent(intent)
        viewModel.reportTrack()
        
        // 设置标题
        binding.tvTitle.text = viewModel.actionName()
        
        
        // 设置预览内容
        setPreviewView()
        
        // 展示广告
        showAdIfNeeded()
        
        // 启动按钮动画
        startButtonAnimation()
        
        // 上报曝光状态
        EventTracker.trackTemplateStatus(
            "玩法功能介绍详情页曝光",
            viewModel.actionName(),
            null,
            viewModel.trackInfo().lockType,
            viewModel.trackInfo().materialShow
        )
        //加载banner广告
        loadBannerAd()
    }

    override fun initListener() {
        // The permission request suspends, so it runs in lifecycleScope; if permission is denied
        // nothing more happens after the click is tracked.
        binding.ivBtnBottom.setOnClickListener {
            // 上报点击状态
            trackMakeClick()
            
            // 申请存储权限
            lifecycleScope.launch {
                val granted = checkPermission()
                if (granted) {
                    onPermissionGranted()
                }
            }
        }
        
        binding.ivBtnBack.setOnClickListener {
            EventTracker.trackTemplateStatus(
                "玩法功能介绍详情页点击返回",
                viewModel.trackInfo().templateType,
                null,
                viewModel.trackInfo().lockType,
                viewModel.trackInfo().materialShow
            )
            finish()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    /**
     * Preloads the reward ad only when all three hold: classify mode, lockType 1 and a non-VIP
     * user. In every other case adWorker stays null until playRewardAd or reloadAd needs it.
     */
    private fun showAdIfNeeded() {
        // 非分类模式不展示广告
        if (!viewModel.hasClassifyData()) return
        
        if (viewModel.lockType() == 1) {
            // 如果用户已购买VIP，不展示广告
            if (AppContext.instance.isVipUser()) {
                trackAdError("当前是VIP用户，不展示广告")
                return
            }
            loadAd()
        }
    }
    
    /**
     * Sets PREPARING, INITIALIZED and LOADING in order while it builds and starts the worker; the
     * listener later moves the state on to LOADED or LOAD_FAILED. Scene "20001" matches the
     * adPositionId used in trackAdError.
     */
    private fun loadAd() {
        trackAdError("广告发起请求")
        // 广告状态初始化
        adStateHolder.setState(AdState.PREPARING)
        adWorker = AdWorker(this, SceneAdRequest("20001"), AdWorkerParams(), adWorkerListener)
        adStateHolder.setState(AdState.INITIALIZED)
        adWorker?.y()
        adStateHolder.setState(AdState.LOADING)
    }
    
    /**
     * Calls iy7v on the current worker, then builds a new one through loadAd only when d() returns
     * true.
     */
    private fun reloadAd() {
        Logger2.debug(viewModel.tag(), "reloadAd")
        adWorker?.iy7v()
        if (adWorker?.d() == true) {
            loadAd()
            Logger2.debug(viewModel.tag(), "reloadAd -> loadtAd")
        }
    }
    
    /**
     * Opens material selection for the current action type and marks the trial as started, so
     * later clicks skip the gates.
     */
    private fun startTrial() {
        trialStarted = true
        ToastUtils2.showRes(R.string.toast_start_tryout_vip_template, this)
        // 跳转到素材选择页面
        SelectMaterialActivity.start(this, viewModel.actionType())
    }

    /**
     * Starts the trial if the holder reports a loaded ad that is not showing; otherwise it warns
     * the user and reloads. The toast is posted to the root view so it appears after the current
     * callback has returned.
     */
    private fun playOrLoadAd() {
        if (adStateHolder.isLoaded() && !adStateHolder.isShowing()) {
            startTrial()
        } else {
            binding.root.post {
                ToastUtils2.show(getString(R.string.ad_has_not_watch_finished_cannot_use))
            }
            reloadAd()
        }
    }
    
    /**
     * In classify mode, the first item whose classifyUrl equals the specified URL supplies the
     * title and the small background image. If nothing matches, name stays null, so the title
     * falls back to actionName and no image loads.
     */
    private fun setPreviewView() {
        // 分类模式：展示模板分类名和封面
        if (viewModel.hasClassifyData()) {
            var imgUrl: String? = null
            var name: String? = null
            val classifyArr = viewModel.classifyInfo()!!
            for (itemInfo in classifyArr) {
                if (itemInfo.classifyUrl == viewModel.specifyClassifyUrl()) {
                    name = itemInfo.name
                    imgUrl = itemInfo.bgUrlSmall
                    break
                }
            }

            if (imgUrl != null && TextUtils2.hasText(imgUrl)) {
                ImageLoader.loadUrl(this, imgUrl, binding.ivImagePreview, 10)
            }
            binding.tvTitle.text = if (name != null) name else viewModel.actionName()
            return
        }
        
        // 功能模式：设置预览图和背景色
        val resId: Int
        
        // 设置视频预览View
        if (viewModel.actionType() == 5) {
            // 图生视频预览动效
            lifecycleScope.launch {
                // 加载视频
                val previewVideoPath = FileUtils.getResourceDir() + File.separator + "image_animation_preview_v402.mp4"
                var ret = File(previewVideoPath).exists()
                if (!ret) {
                    withContext(Dispatchers.IO) {
                        ret = ResourceUtils.copyFileFromAssets("volcengine", FileUtils.getResourceDir())
                    }
                }
                if (!ret) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    binding.viewPlayer.let {
                        it.visibility = View.VISIBLE
                        it.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                        it.setVideoUrl(
                            FileUtils.getResourceDir() + File.separator + "image_animation_preview_v402.mp4"
                        )
                        it.setAutoPlay(true)
                        // Added only in this video branch; a LifecycleEventObserver added late
                        // still receives catch-up events up to the current state, so ON_RESUME can
                        // start playback right away.
                        lifecycle.addObserver(lifecycleObserver)
                    }
                }
            }
            resId = 0
        } else {
            // Maps the action type to a preview drawable; any type not listed here, such as 8,
            // maps to 0 and loads no image.
            resId = when (viewModel.actionType()) {
                1 -> R.drawable.img_volcengine_cartoon_preview
                2 -> R.drawable.img_volcengine_face_pretty_preview
                3 -> R.drawable.img_volcengine_all_age_generation_preview
                4 -> R.drawable.img_volcengine_convert_photo_preview
                6 -> R.drawable.img_swap_gender_preview
                7 -> R.drawable.img_volcengine_hair_style_preview
                9 -> R.drawable.img_style_trans_preview
                else -> 0
            }
        }

        if (resId != 0) {
            ImageLoader.loadRes(this, resId, binding.ivImagePreview, 8)
        }
        
        // 设置背景色
        when (viewModel.actionType()) {
            1 -> binding.ivBackground.setImageResource(R.mipmap.bg_jpcartoon_preview)
            3 -> binding.ivBackground.setImageResource(R.mipmap.bg_all_age_generation_preview)
            6 -> binding.ivBackground.setImageResource(R.mipmap.bg_swap_gender_preview)
            else -> binding.ivBackground.setBackgroundColor(
                android.graphics.Color.WHITE
            )
        }
    }

    /**
     * Keeps the preview player in step with the activity: it starts on resume, pauses on pause and
     * is released on destroy.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                binding.viewPlayer.start()
            }
            Lifecycle.Event.ON_PAUSE -> {
                binding.viewPlayer.pause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                binding.viewPlayer.release()
            }
            else -> {}
        }
    }

    /**
     * banner广告
     */
    private fun loadBannerAd() {
        if ("1410803" != "1410801") return
        // The container goes into the params so the banner renders inside flAdContainer.
        // onAdLoaded clears the container and shows it, onAdClosed clears it and hides it, and
        // scene "20015" matches trackBannerAdError.
        val workerParams = AdWorkerParams()
        workerParams.setBannerContainer(binding.flAdContainer)
        bannerAdWorker = AdWorker(this, SceneAdRequest("20015"), workerParams, object : AdWorkerListener() {
            override fun onAdLoaded() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.VISIBLE
                bannerAdWorker?.W(this@AIEffectPreviewActivity)
            }

            override fun onAdFailed(msg: String?) {
                trackBannerAdError("广告请求失败", msg)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                trackBannerAdError("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
            }

            override fun onAdClosed() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.GONE
            }
        })
        bannerAdWorker?.y()
        bannerAdWorker?.trackMGet()
        trackBannerAdError("广告发起请求")
    }
    
    /**
     * Chooses an action from the stored state: LOADED and CLOSED show the existing worker, while
     * either failure state reloads. Every other state only shows a loading toast, and it calls
     * loadAd only when d() returns true.
     */
    private fun playRewardAd() {
        adWorker?.trackMGet()
        when {
            adStateHolder.getState() == AdState.LOADED -> {
                //广告播放
                adWorker?.W(this)
                Logger2.debug(viewModel.tag(), "点击免费试用播放广告, 广告加载完毕 播放视频")
            }

            adStateHolder.getState() == AdState.LOAD_FAILED || adStateHolder.getState() == AdState.SHOW_FAILED -> {
                ToastUtils2.show(getString(R.string.ad_load_failed_reloading_plz_wait))
                Logger2.warn(
                    viewModel.tag(),
                    "广告播放失败, adState = ${adStateHolder.getState()}, 重新加载广告"
                )
                // 重新加载广告
                reloadAd()
            }

            adStateHolder.getState() == AdState.CLOSED -> {
                adWorker?.W(this)
            }

            else -> {
                if (adWorker?.d() == true) {
                    ToastUtils2.show(getString(R.string.loading_plz_wait))
                    loadAd()
                } else {
                    ToastUtils2.show(getString(R.string.loading_plz_wait))
                    Logger2.debug(
                        viewModel.tag(),
                        "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateHolder.getState()}"
                    )
                }
            }
        }
    }
    
    /**
     * Tapping VIP opens login when needVipGate(true) says a login is needed; tapping trial starts
     * the trial right here.
     */
    private fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.newInstance(
            viewModel.lockType(),
            EventTracker.currentTrackInfo(),
            "${viewModel.actionName()}激励视频",
            viewModel.actionName(),
            { it: DismissResult ->
                if (it.isVipClicked()) {
                    if (UserSessionManager.needVipGate(true)) {
                        LoginActivity.startInner(this)
                    }
                } else if (it.isTrialClicked()) {
                    trialStarted = true
                    startTrial()
                }
            },
            actionType = viewModel.actionType()
        ).show(supportFragmentManager, "VipSubscribePlanDialog")
    }
    
    /**
     * Turns the helper's grant and deny callbacks into one Boolean result. A continuation must be
     * resumed exactly once, and a second resume throws IllegalStateException.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper2.requestPermissions(
            this,
            listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            "国家规定该权限仅用于获取相册照片，不会保留您的人脸照片和数据信息，请知悉",
            {
                continuation.resume(true)
            },
            {
                continuation.resume(false)
            },
            true
        )
    }
    
    /**
     * The checks run in a fixed order: VIP, trial already started or no classify data, then
     * lockType 0, then isReady() or lockType 4, then lockType 1, then lockType 2. For example, a
     * non-VIP user in classify mode with lockType 1 gets the VIP page while isReady() is true, and
     * the ad path otherwise. Any other lockType ends without navigation.
     */
    private fun onPermissionGranted() {
        // 判断VIP和试用状态
        if (AppContext.instance.isVipUser() || trialStarted || !viewModel.hasClassifyData()) {
            startTrial()
            return
        } else {
            // 通过lockType判断是否需要播放广告
            if (viewModel.lockType() == 0) {
                startTrial()
                return
            } else if (AppContext.instance.isReady() || viewModel.lockType() == 4) {
                // 跳转到VIP页面
                val intent = Intent()
                intent.putExtra("key_track_source", viewModel.actionName())
                intent.putExtra("key_order_source", viewModel.actionName())
                intent.putExtra("outOfTrialMode", true)
                intent.putExtra("key_action_type", viewModel.actionType())
                // AB测试 VIP页新样式
                if (AbTestManager.isEnabled("ABTest-vipPageNewStyle")) {
                    intent.setClass(this, VipStyleBActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(this, VipActivity::class.java)
                    startActivity(intent)
                }
                return
            } else if (viewModel.lockType() == 1) {
                if (adStateHolder.isLoaded() && !adStateHolder.isShowing()) {
                    startTrial()
                } else {
                    playRewardAd()
                }
            } else if (viewModel.lockType() == 2) {
                // 订阅VIP
                showSubscribeVipDialog()
            }
        }
    }
    
    /**
     * Each axis scales between 0.95 and 1 over 300 ms and reverses forever, so one full pulse
     * takes 600 ms; onDestroy cancels it.
     */
    private fun startButtonAnimation() {
        // 创建一个重复的缩放动画
        val scaleY = ObjectAnimator.ofFloat(binding.ivBtnBottom, "scaleY", 0.95f, 1f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        
        val scaleX = ObjectAnimator.ofFloat(binding.ivBtnBottom, "scaleX", 0.95f, 1f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }

        mAnimatorSet.playTogether(scaleY, scaleX)
        mAnimatorSet.start()
    }
    
    // 处理素材选择结果（跳转到编辑页面）
    private fun handleSelectedFile(localFile: LocalFile) {
        if (viewModel.actionType() == 7) { // 头发风格编辑
            AIEffectNavigator.startHairStyleEdit(this, localFile, viewModel.trackInfo(), "", "")
            return
        }
        AIEffectNavigator.startEditActivity(
            context = this,
            classifyType = viewModel.actionType(),
            localFile = localFile,
            trackInfo = viewModel.trackInfo(),
            classifyInfo = viewModel.classifyInfo(),
            classifyUrl = viewModel.specifyClassifyUrl()
        )
    }

    /**
     * Only request code 1028 with RESULT_OK and a "localFile" extra is handled; that extra is cast
     * to LocalFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028) {
            if (resultCode == RESULT_OK && data != null) {
                data?.let {
                    if (it.hasExtra("localFile")) {
                        val localFile = it.getSerializableExtra("localFile") as LocalFile
                        handleSelectedFile(localFile)
                    }
                }
            }
        }
    }

    /**
     * The animation repeats forever, so it is cancelled here; iy7v is also called on the reward
     * worker.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 停止动画
        mAnimatorSet.cancel()
        adWorker?.iy7v()
    }

    /**
     * Sends request events as well as errors, all under position "20001" and labelled with the
     * action name.
     */
    private fun trackAdError(eventName: String, msg: String? = null) {
        EventTracker.trackAdEvent(eventName, viewModel.actionName(), null, adPositionId = "20001", failReason = msg)
    }

    /**
     * Labels banner events from the current track info and not from the view model, under position
     * "20015".
     */
    private fun trackBannerAdError(eventName: String, msg: String? = null) {
        EventTracker.trackAdEvent(eventName, EventTracker.currentTrackInfo()?.templateType, EventTracker.currentTrackInfo()?.template, adPositionId = "20015", failReason = msg)
    }

    private fun trackMakeClick() {
        EventTracker.trackTemplateStatus(
            "玩法功能介绍详情页点击制作",
            viewModel.actionName(),
            null, viewModel.trackInfo().lockType, viewModel.trackInfo().materialShow
        )
    }

    /**
     * The tag is built from the class name, so every show and dismiss targets the same tip. It
     * runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val adSideTipTag = "${this@AIEffectPreviewActivity.javaClass.simpleName}-SideTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(adSideTipTag)
            } else {
                FloatTipManager.showTextTip("加载特效资源中，请稍等", adSideTipTag)
            }
        }
    }

    /**
     * Inflates with the top activity's inflater and shows the center tip for 2.5 seconds. If the
     * ad closes sooner, the dismiss branch removes the tip early.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val adClosedTipTag = "${this@AIEffectPreviewActivity.javaClass.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(adClosedTipTag)
                return@launch
            }

            val winLayoutParams = TipViewFactory.createLayoutParams(this@AIEffectPreviewActivity)
            val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
            FloatTipManager.showView(adClosedTipTag, TipViewFactory.createCenterTipView(inflater), winLayoutParams)
            delay(2500)
            FloatTipManager.dismiss(adClosedTipTag)
        }
    }

}
