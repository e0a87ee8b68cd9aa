/*
 * Shows a preview of one AI effect template and sends a tap on the bottom button through
 * permission, VIP, ad or trial checks to the material picker, then to an editor. initView reads
 * the template from the arguments into the view model, builds the preview and, for ad-locked
 * templates, preloads an ad. A tap first awaits the storage permission result, then
 * checkVipAndNavigate picks a path from actionType, VIP status, tryoutStarted and lockType. The ad
 * listener callbacks write adState, and playAd, checkVipAndNavigate and handleAdFinished read it.
 * The picker returns under request code 1028 to onActivityResult, which passes the chosen file to
 * the editor navigator.
 */
package com.quaronia.finevideo.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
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
import unnamed.ABTestHelper
import unnamed.AIEffectNavigator
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.DensityUtils2
import unnamed.EventTracker
import unnamed.FloatTipManager
import unnamed.ImageLoader
import unnamed.Logger2
import unnamed.PermissionHelper2
import unnamed.TextUtils2
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.UserSessionManager

/**
 * AI特效预览详情fragment
 */
class AIEffectPreviewDetailFragment :
    BaseVBFragment<FragmentAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {
    /**
     * View model scoped to the host activity, set by initViewModel as the first step of initView;
     * only its classifyInfo is read, in onFileSelected.
     */
    private lateinit var ownerActivityVM: AIEffectPreviewDetailVM
    /**
     * Null until loadAd runs, and replaced by a new worker on every loadAd; onDestroy calls iy7v
     * on whichever worker is current.
     */
    private var adWorker: AdWorker? = null
    /**
     * Set by openMaterialSelect and by the dialog's tryout result; once true, checkVipAndNavigate
     * skips every lock check and opens the picker directly for the rest of this fragment's life.
     */
    private var tryoutStarted: Boolean = false
    /**
     * Written by the ad listener callbacks (state, and skipped on a skipped video) and read when
     * the user taps, so a tap sees whatever the last callback reported.
     */
    private val adState = AdStateHolder()

    companion object {
        private const val ARG_TEMPLATE_ITEM = "templateItem"
        // The item travels in the arguments Bundle as a Parcelable so initView can read it back
        // after the fragment is recreated.
        fun newInstance(aiEffectClassifyInfoItem: AIEffectClassifyInfoItem): AIEffectPreviewDetailFragment {
            val fragment = AIEffectPreviewDetailFragment()
            val args = Bundle().apply {
                putParcelable(ARG_TEMPLATE_ITEM, aiEffectClassifyInfoItem)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewModel()

        // 初始化数据
        val templateItem = arguments?.getParcelable<AIEffectClassifyInfoItem>(ARG_TEMPLATE_ITEM)
        // A missing argument leaves selectedItem null, and the !! below then throws, so the
        // fragment has to be built through newInstance.
        viewModel.selectedItem = templateItem

        // 设置当前页面的classifyInfo
        viewModel.classifyInfo = AIEffectClassifyInfo().apply {
            // This page's classifyInfo holds just the one selected item.
            addAll(listOf(viewModel.selectedItem!!))
        }

        binding.flBottomBtn.setOnClickListener {
            onBottomButtonClick(it)
        }
        viewModel.reportTrack()

        setPreviewView()
        setupBottomButton()

        // The slide guide is shown only when the host is AIEffectPreviewDetailActivity.
        if (requireActivity() is AIEffectPreviewDetailActivity) {
            val activity = requireActivity() as AIEffectPreviewDetailActivity
            activity.showSlideGuide()
        }
        // The event name depends on hasClassifyData; the other fields come from the view model's
        // trackInfo.
        EventTracker.instance.trackTemplateStatus(
            if (viewModel.hasClassifyData()) "玩法进入AI特效类功能页" else "进入AI特效类功能页",
            viewModel.actionName,
            null,
            viewModel.trackInfo.lockType,
            viewModel.trackInfo.materialShow
        )
    }

    // 底部按钮点击
    private fun onBottomButtonClick(view: View) {
        trackClickSelectImage()
        // Runs on lifecycleScope so the suspending permission check can wait for the user's choice
        // before the gating runs.
        lifecycleScope.launch {//权限检查
            val ret = checkPermission()
            if (!ret) {
                return@launch
            }
            checkVipAndNavigate()
        }
    }


    private fun trackClickSelectImage() {
        EventTracker.instance.trackTemplateStatus(
            "点击选择图片",
            viewModel.actionName,
            null,
            viewModel.trackInfo.lockType,
            viewModel.trackInfo.materialShow
        )
    }

    private suspend fun checkPermission(): Boolean {
        // Bridges the permission callbacks to a Boolean: the grant callback resumes with true, the
        // deny callback with false, and the coroutine stays suspended until one of them fires.
        return suspendCoroutine { continuation ->
            PermissionHelper2.requestPermission(
                requireActivity(),
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                {
                    continuation.resume(true)
                },
                {
                    continuation.resume(false)
                }, true
            )
        }
    }

    private fun checkVipAndNavigate() {
        val selected= viewModel.selectedItem
        // actionType 7 goes straight to the picker, ahead of every VIP, ad and lock check.
        if(selected?.actionType ==7){
            openMaterialSelect()
            return
        }
        // Gating applies only to a non-VIP user who has not started a trial, on a page with
        // classify data; for example a VIP user on a lockType 2 template goes straight to the
        // picker.
        if (!AppContext.instance.isVipUser() && !tryoutStarted && viewModel.hasClassifyData()) {
            val lockType = viewModel.selectedItem?.lockType ?: 0
            // A null lockType counts as 0; a value matching no branch, such as 3, makes the tap do
            // nothing.
            when (lockType) {
                0 -> {
                    openMaterialSelect()
                }

                1 -> { // 广告模版
                    // Plays the ad when adState reports not enabled or already shown; otherwise
                    // opens the picker.
                    if (!adState.isEnabled() || adState.isShown()) {
                        playAd()
                    } else {
                        openMaterialSelect()
                    }
                }

                2 -> {//Vip功能
                    showSubscribeVipDialog()
                }

                // lockType 4 opens a VIP page carrying the action name as both track and order
                // source, and actionType here defaults to 1 rather than -1.
                4 -> {
                    val intent = Intent()
                    intent.putExtra(
                        "key_track_source",
                        viewModel.actionName
                    )
                    intent.putExtra(
                        "key_order_source",
                        viewModel.actionName
                    )
                    val actionType = viewModel.selectedItem?.actionType ?: 1
                    intent.putExtra("key_action_type", actionType)
                    intent.putExtra("outOfTrialMode", true)
                    // The A/B flag picks VipStyleBActivity over VipActivity; getActivityOrNull
                    // skips the launch when no activity is available.
                    if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                        getActivityOrNull()?.run {
                            intent.setClass(this, VipStyleBActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        getActivityOrNull()?.run {
                            intent.setClass(this, VipActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }
            }
        } else {
            openMaterialSelect()
        }
    }

    /**
     * 底部按钮
     */
    private fun setupBottomButton() {
        // Only templates with classify data and lockType 1 get the ad button; for VIP users the
        // label stays as it is and no ad is loaded, so adWorker stays null.
        if (!viewModel.hasClassifyData()) return
        if (viewModel.selectedItem?.lockType ?: 0 == 1) {
            // 广告入口
            if (AppContext.instance.isVipUser()) {
                reportAdEvent("当前是VIP用户，不展示广告", null)
                return
            }
            binding.tvBottomBtn.run {
                this.text = "免费试用"
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.drawable.drawable_ic_ai_effect_preview_bottom_btn_ad),
                    null,
                    null,
                    null
                )
                compoundDrawablePadding = DensityUtils2.dp(6, context)
            }
            // Preloading here lets a later tap find the ad already LOADED instead of waiting.
            loadAd()
        }
    }

    // 跳转到选择素材页面
    private fun openMaterialSelect() {
        val actionType = viewModel.selectedItem?.actionType ?: -1
        val lockType = viewModel.selectedItem?.lockType ?: 0
        // Set before the picker opens, so any later tap in this fragment bypasses the lock checks.
        tryoutStarted = true;
        ToastUtils2.showToastRes(R.string.toast_start_tryout_vip_template, requireActivity())
        // Request code 1028 must match the check in onActivityResult, or the selected file is
        // ignored.
        SelectMaterialActivity.launchWithOptions(requireActivity(), actionType, 1028, lockType = lockType)
    }

    //设置预览视频
    private fun setPreviewView() {
        // Without classify data the preview comes from local resources chosen by actionType; with
        // it, the remote bgUrlSmall image is loaded instead.
        if (!viewModel.hasClassifyData()) {
            //读取图片animation预览
            if (viewModel.selectedItem?.actionType ?: -1 == 5) {
                // For actionType 5 the preview video is used as is when already in the resource
                // directory; otherwise the "volcengine" assets are copied there on the IO
                // dispatcher, and a failed copy ends the coroutine with the player still not made
                // visible.
                lifecycleScope.launch {
                    val resourceDir = FileUtils.getResourceDir()
                    val resFile = File(resourceDir + File.separator + "image_animation_preview_v402.mp4")
                    var ret = resFile.exists()
                    if (!ret) {
                        withContext(Dispatchers.IO) {
                            ret = ResourceUtils.copyFileFromAssets(
                                "volcengine",
                                resourceDir
                            )
                        }
                    }
                    if (!ret) {
                        return@launch
                    }
                    // View work on the player is done on the Main dispatcher after the file step.
                    withContext(Dispatchers.Main) {
                        binding.viewPlayer.run {
                            visibility = View.VISIBLE
                            setVideoScalingMode(
                                IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
                            )
                            setVideoUrl(
                                resourceDir + File.separator + "image_animation_preview_v402.mp4"
                            )
                            setAutoPlay(true)
                            // Registering lifecycleObserver lets later lifecycle events start,
                            // pause and release the player.
                            lifecycle.addObserver(lifecycleObserver)
                        }
                    }
                }
            }
            // actionType 5 and any unmapped type (8, or -1 when missing) give 0, so the image view
            // is left unchanged; for 5 only the video shows.
            val resPreview = when (viewModel.selectedItem?.actionType ?: -1) {
                1 -> R.drawable.img_volcengine_cartoon_preview // 卡通头像
                2 -> R.drawable.img_volcengine_face_pretty_preview
                3 -> R.drawable.img_volcengine_all_age_generation_preview // 全年龄段
                4 -> R.drawable.img_volcengine_convert_photo_preview
                6 -> R.drawable.img_swap_gender_preview // 性别转换
                7 -> R.drawable.img_volcengine_hair_style_preview //AI发型
                9 ->R.drawable.img_style_trans_preview//风格转化
                else -> 0
            }
            if (resPreview != 0) {
                binding.ivImagePreview.setImageResource(resPreview)
            }
        } else {
            // A null or empty URL loads nothing; otherwise the image is loaded with a corner
            // radius of 10.
            val url = viewModel.selectedItem?.bgUrlSmall
            if (TextUtils2.isNotEmpty(url)) {
                url?.run {
                    ImageLoader.instance.loadWebpRoundedRadius(
                        requireActivity(),
                        this,
                        binding.ivImagePreview,
                        10
                    )
                }
            }

        }
    }

    // 预览视频播放器跟随页面生命周期
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // Only resume, pause and destroy reach the player; every other event is ignored.
            Lifecycle.Event.ON_RESUME -> binding.viewPlayer.start()
            Lifecycle.Event.ON_PAUSE -> binding.viewPlayer.pause()
            Lifecycle.Event.ON_DESTROY -> binding.viewPlayer.release()
            else -> {}
        }
    }

    private fun playAd() {
        // 点击免费使用
        // 加载成功播放
        adWorker?.trackMGet()
        // trackMGet runs on every tap; then LOADED and CLOSED states call W with the activity,
        // load or show failures toast and reload, and other states only toast a wait message
        // unless d() returns true, which starts a new load.
        if (adState.state == AdState.LOADED) {
            adWorker?.W(requireActivity())
            Logger2.log(viewModel.tag, "点击免费试用播放广告, 广告加载完毕 播放视频")
        } else if (adState.state == AdState.LOAD_FAILED || adState.state == AdState.SHOW_FAILED) {
            // 加载失败重新加载
            getString(R.string.ad_load_failed_reloading_plz_wait).run {
                ToastUtils2.showToast(this)
            }
            Logger2.logWarning(viewModel.tag, "广告播放失败, adState = ${adState.state}, 重新加载广告")
            reloadAd()
        } else if (adState.state == AdState.CLOSED) {
            // 展示广告
            adWorker?.W(requireActivity())
        } else if (adWorker != null && adWorker!!.d()) {
            getString(R.string.loading_plz_wait).run {
                ToastUtils2.showToast(this)
            }
            loadAd()
        } else {//还在加载中
            getString(R.string.loading_plz_wait).run {
                ToastUtils2.showToast(this)
            }
            Logger2.log(viewModel.tag, "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adState.state}")
        }
    }

    /**
     * 初始化广告
     */
    private fun loadAd() {
        // Each call reports the request, builds a new worker for the same scene id used in
        // reportAdEvent, and moves the state through PREPARING, INITIALIZED and LOADING around the
        // y() call.
        reportAdEvent("广告发起请求", null)
        adState.state = AdState.PREPARING
        adWorker = AdWorker(
            requireContext(),
            SceneAdRequest("20001"),
            AdWorkerParams(),
            object : AdWorkerListener() {
                // Closing dismisses both tips, then handleAdFinished decides between the picker
                // and a reload.
                override fun onAdClosed() {
                    Logger2.log(viewModel.tag, "onAdClosed")
                    adState.state = AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    handleAdFinished()
                }

                // LOAD_FAILED makes the next playAd toast and reload instead of waiting.
                override fun onAdFailed(msg: String?) {
                    reportAdEvent("广告请求失败", msg)
                    Logger2.log(viewModel.tag, "onAdFailed, msg = $msg")
                    adState.state = AdState.LOAD_FAILED
                }

                override fun onAdLoaded() {
                    Logger2.log(viewModel.tag, "onAdLoaded")
                    adState.state = AdState.LOADED
                }

                override fun onAdShowFailed() {
                    Logger2.log(viewModel.tag, "onAdShowFailed")
                    ToastUtils2.showToast("广告展示失败, 请稍后重试")
                    adState.state = AdState.SHOW_FAILED
                }

                // Passing false shows the tips while the ad is on screen; true dismisses them.
                override fun onAdShowed() {
                    Logger2.log(viewModel.tag, "onAdShowed")
                    adState.state = AdState.SHOWED
                    setAdShowSideTipView(false)
                    setAdShowCenterTipView(false)
                }

                override fun onRewardFinish() {
                    Logger2.log(viewModel.tag, "onRewardFinish")
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // A skip only sets the flag and leaves state as it was.
                override fun onSkippedVideo() {
                    Logger2.log(viewModel.tag, "onSkippedVideo")
                    adState.skipped = true
                }

                // Both onVideoFinish and onRewardFinish set VIDEO_FINISHED and dismiss the tips.
                override fun onVideoFinish() {
                    Logger2.log(viewModel.tag, "onVideoFinish")
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // This overload reports the error and dismisses the tips but leaves state
                // unchanged, unlike the no-argument onAdShowFailed, which sets SHOW_FAILED.
                override fun onAdShowFailed(error: ErrorInfo?) {
                    reportAdEvent("广告展示失败", "code = ${error?.code}, msg = ${error?.message}")
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

            })
        adState.state = AdState.INITIALIZED
        adWorker?.y()
        adState.state = AdState.LOADING
    }

    /**
     * Calls iy7v on the current worker and starts a new load only when d() returns true; otherwise
     * the old worker stays in place.
     */
    private fun reloadAd() {
        Logger2.log(viewModel.tag, "reloadAd")
        adWorker?.iy7v()
        if (adWorker != null && adWorker!!.d()) {
            loadAd()
            Logger2.log(viewModel.tag, "reloadAd -> loadtAd")
        }
    }

    /**
     * Called only from onAdClosed; when adState reports not enabled or shown, the toast is posted
     * to the root view's queue and a reload starts, otherwise the picker opens.
     */
    private fun handleAdFinished() {
        if (!adState.isEnabled() || adState.isShown()) {
            binding.root.post {
                showNotWatchedToast()
            }
            reloadAd()
            return
        }
        openMaterialSelect()
    }

    private fun showNotWatchedToast() {
        getString(R.string.ad_has_not_watch_finished_cannot_use).run {
            ToastUtils2.showToast(this)
        }
    }

    private fun initViewModel() {
        // Keyed to the host activity, so the activity and this fragment get the same instance; the
        // cast throws under any other host.
        ownerActivityVM = ViewModelProvider(requireActivity() as AIEffectPreviewDetailActivity)
            .get(AIEffectPreviewDetailVM::class.java)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAiEffectPreviewDetailBinding {
        return FragmentAiEffectPreviewDetailBinding.inflate(inflater)
    }

    /**
     * 显示或隐藏中间提示Tip
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean) {
        // The tag is built from the class name so a later call finds the same tip; false shows a
        // tip view for 2500 ms and then dismisses it, true dismisses it at once.
        lifecycleScope.launch {
            val tag = this@AIEffectPreviewDetailFragment.javaClass.simpleName + "-CenterTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(tag)
            } else {
                val params = TipViewFactory.createLayoutParams(requireActivity())
                // The view is inflated from the top activity, which may be the ad's screen rather
                // than this fragment's host.
                val view = TipViewFactory.createView(LayoutInflater.from(ActivityUtils.getTopActivity()))
                FloatTipManager.show(tag, view, params)
                delay(2500)
                FloatTipManager.dismiss(tag)
            }
        }
    }

    /**
     * 显示或隐藏侧面提示Tip
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean) {
        // The side text tip stays until a later call with true dismisses it under the same tag.
        lifecycleScope.launch {
            val tag = this@AIEffectPreviewDetailFragment.javaClass.simpleName + "-SideTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(tag)
            } else {
                FloatTipManager.showText("加载特效资源中，请稍等", tag)
            }
        }
    }

    // 弹出会员弹窗
    private fun showSubscribeVipDialog() {
        val lockType = viewModel.selectedItem?.lockType ?: 0
        val vipPlanDialog = VipSubscribePlanDialog.newInstance(
            lockType,
            EventTracker.instance.currentTrackInfo,
            "${viewModel.actionName}激励视频", viewModel.actionName, { subscribeResult ->
                // 检查结果，登录=》登录，免费试用=》跳转选择素材页面
                if (subscribeResult.isLoginRequired()) {
                    // A login-required result opens LoginActivity only when needVipGate(true)
                    // agrees; a tryout result sets tryoutStarted and opens the picker.
                    if (UserSessionManager.needVipGate(true)) {
                        LoginActivity.launch(this@AIEffectPreviewDetailFragment)
                    }
                } else if (subscribeResult.isTryoutRequested()) {
                    tryoutStarted = true;
                    openMaterialSelect()
                }
            },
            actionType = viewModel.selectedItem?.actionType ?: -1
        )
        // Shown through childFragmentManager so the dialog belongs to this fragment.
        vipPlanDialog.show(childFragmentManager, "VipSubscribePlanDialog")
    }

    // 广告事件，属性
    private fun reportAdEvent(event: String, msg: String?) {
        // Every ad event goes out with the same scene id as the AdWorker request.
        EventTracker.instance.trackAdEvent(
            event,
            viewModel.actionName,
            null,
            "20001",
            msg
        )
    }

    // 选中图片后回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for 1028 carrying a localFile extra is handled; the cast throws if
        // that extra is not a LocalFile.
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("localFile")) {
                val file =
                    data.getSerializableExtra("localFile") as LocalFile

                onFileSelected(file)
            }
        }
    }

    private fun onFileSelected(file: LocalFile) {
        // A result arriving after detach is dropped, since the editor launch needs a context.
        if (isDetached) {
            return
        }
        val actionType = viewModel.selectedItem?.actionType ?: -1
        val classifyUrl = viewModel.selectedItem?.classifyUrl ?: ""
        // The hair style editor takes templateId2 and classifyId2; every other type goes to the
        // generic editor with the activity view model's classifyInfo and a classifyUrl that
        // defaults to an empty string.
        if(actionType ==7){// AI发型
            AIEffectNavigator.startHairStyleEdit(
                requireContext(),
                file,
                viewModel.trackInfo,
                viewModel.templateId2,
                viewModel.classifyId2
            )
        }else{
            AIEffectNavigator.startEditActivity(
                requireContext(),
                actionType,
                file,
                viewModel.trackInfo,
                ownerActivityVM.classifyInfo,
                classifyUrl
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // iy7v is called on the last worker loadAd created; with no load it is null and the call
        // is skipped.
        adWorker?.iy7v()
    }
}
