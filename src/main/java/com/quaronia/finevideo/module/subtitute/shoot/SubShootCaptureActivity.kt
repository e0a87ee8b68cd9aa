/*
 * Runs a camera screen that takes photos and records video, with filter, sticker, makeup, beauty
 * and prop panels laid over the live preview. Clicks and touches call into SubCameraVM, and its
 * current uiState.cameraState decides what the shoot button does next. Results come back through
 * LiveData observers and flow collectors set up in initListener, which update the screen, show
 * loading progress or move on to the matting page. The view model gets its capture context in
 * initWindow and is connected to the preview in initView. Every exit path shown calls
 * releaseContext, whether by back, after a matting result, or in releaseResources.
 */
package com.quaronia.finevideo.module.subtitute.shoot

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySubstituteCameraBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.subtitute.shoot.dialog.SubEffectListDialog
import com.quaronia.finevideo.module.subtitute.shoot.vm.SubCameraVM
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.DrawRect
import com.quaronia.finevideo.ui.widget.dialog.CommonConfirmDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.coroutines.launch

import kotlin.jvm.JvmField

import unnamed.AgreementUrls
import unnamed.CameraState
import unnamed.EffectType
import unnamed.EventTracker
import unnamed.RoundCornerDrawable
import unnamed.ToastUtils2

@Route(path = "/app/ShootPage")
class SubShootCaptureActivity :
    BaseVBActivity<ActivitySubstituteCameraBinding, SubCameraVM>() {

    /**
     * Filled by ARouter.inject at the end of initView from the "pageType" extra; it stays 0 when
     * the screen is opened through start(), which passes no extras.
     */
    @JvmField
    @Autowired(name = "pageType")
    var pageType = 0
    /**
     * Drives the loading bar while clLoading is shown; it is built in initView and only started or
     * cancelled by setLoadingVisible.
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Each panel view and its popup are created lazily, as a pair, on first use. The view's start
     * listener refers to its own popup, which is safe because that lambda only runs after the
     * popup exists. Each panel is bound to the view model with its EffectType so that picks land
     * on the matching effect.
     */
    private val filterView: SubEffectListDialog by lazy {
        SubEffectListDialog(this, "滤镜弹窗").apply {
            bindViewModel(viewModel, EffectType.Filter)
            // Re-selects this panel's EffectType and shows it again; unlike the filter, makeup and
            // beauty listeners, this one logs no click event.
            setOnStartClickListener {
                viewModel.updateUiState(funcState = EffectType.Filter)
                filterDialog.show()
                EventTracker.trackPopupClickSimple("相机拍摄界面", "滤镜", null, "")
            }
        }
    }

    private val stickerView: SubEffectListDialog by lazy {
        SubEffectListDialog(this, "贴纸弹窗").apply {
            bindViewModel(viewModel, EffectType.Sticker)
            setOnStartClickListener {
                viewModel.updateUiState(funcState = EffectType.Sticker)
                stickerDialog.show()
            }
        }
    }

    private val makeupView: SubEffectListDialog by lazy {
        SubEffectListDialog(this, "化妆弹窗").apply {
            bindViewModel(viewModel, EffectType.Makeup)
            setOnStartClickListener {
                viewModel.updateUiState(funcState = EffectType.Makeup)
                makeupDialog.show()
                EventTracker.trackPopupClickSimple("相机拍摄界面", "化妆", null, "")
            }
        }
    }

    private val beautyView: SubEffectListDialog by lazy {
        SubEffectListDialog(this, "微整形弹窗").apply {
            bindViewModel(viewModel, EffectType.Beauty)
            setOnStartClickListener {
                viewModel.updateUiState(funcState = EffectType.Beauty)
                beautyDialog.show()
                EventTracker.trackPopupClickSimple("相机拍摄界面", "微整形", null, "")
            }
        }
    }

    /**
     * The prop panel's start listener is the only one that logs both a click and a popup-shown
     * event, the same pair onPhotographTabClick logs.
     */
    private val propView: SubEffectListDialog by lazy {
        SubEffectListDialog(this, "萌拍弹窗").apply {
            bindViewModel(viewModel, EffectType.Prop)
            setOnStartClickListener {
                viewModel.updateUiState(funcState = EffectType.Prop)
                propDialog.show()
                EventTracker.trackPopupClickSimple("相机拍摄界面", "萌拍", null, "")
                EventTracker.trackPopupShowWithSource("萌拍弹窗", "")
            }
        }
    }

    /**
     * Each popup wraps its panel view through buildPopup, so all five share the same non-modal
     * behaviour.
     */
    private val filterDialog: BasePopupView by lazy {
        buildPopup(filterView)
    }
    private val stickerDialog: BasePopupView by lazy {
        buildPopup(stickerView)
    }
    private val beautyDialog: BasePopupView by lazy {
        buildPopup(beautyView)
    }
    private val makeupDialog: BasePopupView by lazy {
        buildPopup(makeupView)
    }
    private val propDialog: BasePopupView by lazy {
        buildPopup(propView)
    }

    /**
     * The capture context is released before the base class tears down.
     */
    override fun releaseResources() {
        viewModel.releaseContext()
        super.releaseResources()
    }

    /**
     * Pan mode moves the window rather than resizing it when the keyboard opens. initContext gives
     * the view model the Activity, which later calls such as connectPreview and captureScreenshot
     * work against.
     */
    override fun initWindow() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // 初始化拍摄器
        viewModel.initContext(this)
    }

    override fun initView() {
        binding.apply {
            // Done and shutter icons come from the view model rather than fixed resources.
            ivRecordDone.setImageResource(viewModel.getDoneIcon())
            ivStart.setImageResource(viewModel.getTakePhotoIcon())

            // 关联视频显示窗口
            viewModel.connectPreview(captureLiveWindow)
            // 绑定贴纸操作的控件
            viewModel.bindStickerRect(captureLiveWindow, captureDrawRect)

            // Creates a RoundCornerDrawable and sets it on ivRoundCorner in one chain.
            RoundCornerDrawable().also(ivRoundCorner::setImageDrawable)

            initProgressAnimator()
        }
        EventTracker.trackPopupEvent("相机页面曝光", EventTracker.getCurrentTrackInfo())
        EventTracker.trackPageExposure("相机拍摄界面")
        // Injection runs after the views are set up, so pageType is not yet filled while
        // initView's earlier lines run.
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {
        binding.run {
            ivBack.setOnClickListener(::onBackClick)
            ivRecordCancel.setOnClickListener(::onResetClick)

            // Any touch on the preview goes to onPreviewTouch, which only acts on ACTION_DOWN.
            captureLiveWindow.setOnTouchListener(::onPreviewTouch)

            captureDrawRect.setStickerMuteListenser(::onStickerMuteChanged)
            // Routes sticker gestures from the overlay to the view model: a tap or select picks a
            // sticker, a drag moves it, a pinch scales it against the preview and overlay sizes,
            // and a touch outside clears the selection. Visibility, lock and rotate events are
            // ignored.
            captureDrawRect.setOnTouchListener(object : DrawRect.OnRectTouchListener {
                override fun onRectVisibilityChanged(isVisible: Boolean) {}
                override fun onRectTouchDown() {}

                override fun onTouchOutside() = viewModel.clearStickers()
                override fun onTap(current: PointF?) = viewModel.tapSticker(current!!)
                override fun onRectLockChanged(isLocked: Boolean) {}

                override fun onDrag(last: PointF?, current: PointF?) {
                    viewModel.dragSticker(last!!, current!!)
                }

                // When a drag ends the stickers are reset through the view model.
                override fun onDragFinished() = viewModel.resetStickers()

                override fun onScale(scale: Float, xc: PointF?, yc: Float) {
                    viewModel.scaleSticker(scale, xc, yc, captureLiveWindow, captureDrawRect)
                }

                override fun onRotate(rotate: Float, yc: Float, pivot: PointF?) {}
                override fun onSelect(current: PointF?) = viewModel.selectSticker(current)
            })

            ivStart.setOnClickListener(::onShootClick)
            ivTakePhotoCancel.setOnClickListener(::onTakePhotoCancelClick)
            ivRecordCancel.setOnClickListener(::onRecordCancelClick)
            ivRecordDone.setOnClickListener(::onRecordDoneClick)

            tvLight.setOnClickListener(::onLightClick)
            tvFilter2.setOnClickListener(::onFilter2Click)

            // Tab 0 switches to photo preview and any other tab to idle video. A null tab has a
            // null position, which is not 0, so it also gives VideoIdle.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    viewModel.updateUiState(
                        cameraState = if (((tab?.position == 0))) CameraState.Preview else CameraState.VideoIdle
                    )
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            tvChangeCamera.setOnClickListener(::onFlipCameraClick)
            tvClear.setOnClickListener(::onClearClick)

            tvSticker.setOnClickListener(::onStickerTabClick)
            tvPhotograph.setOnClickListener(::onPhotographTabClick)
            tvMakeUp.setOnClickListener(::onMakeUpTabClick)
            tvFilter.setOnClickListener(::onFilterTabClick)
            tvBeauty.setOnClickListener(::onBeautyTabClick)

            btnGoToMatting.setOnClickListener(::onMattingClick)

            // A non-null string on durationLiveData is handled as the saved matting image and
            // leads away from this screen. See onMattingResult.
            viewModel.durationLiveData.observe(this@SubShootCaptureActivity, ::onMattingResult)
            viewModel.errorMessage.observe(this@SubShootCaptureActivity, ::showMattingError)
            viewModel.loadingLiveData.observe(this@SubShootCaptureActivity, ::onLoadingChanged)

            // Each flow is collected in its own child coroutine because collect suspends until
            // cancelled; with one shared coroutine, only the first collector would ever run.
            lifecycleScope.launchWhenCreated {
                launch { viewModel.uiState.collectUiState(this@SubShootCaptureActivity) }
                launch { viewModel.resultPath.collectResultPath(this@SubShootCaptureActivity) }
                launch { viewModel.refreshState.collectRefresh(this@SubShootCaptureActivity) }
                launch { viewModel.mSearchState.collectSearchResult(this@SubShootCaptureActivity) }
                launch { viewModel.mMaterialMap.collectMaterialMap(this@SubShootCaptureActivity) }
            }
        }
    }

    /**
     * White status-bar text on a transparent bar, so the bar sits over the camera preview.
     */
    override fun initStatusBar() =
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar().init()

    /**
     * Recording is paused only while the preview is connected and a recording is running;
     * otherwise onPause does nothing extra.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isLiveWindowConnected && viewModel.isRecording)
            viewModel.pauseRecording()
    }

    /**
     * On return the view model either resumes or restarts the preview. The status bar is set again
     * because it is styled only when the preview is connected.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isLiveWindowConnected) {
            viewModel.resumeOrPreview()
            initStatusBar()
        }
    }

    /**
     * Click-through with no shadow, and no dismissal by an outside tap or back press, so the panel
     * stays open while the preview and controls under it keep taking touches. Focus is not
     * requested, so input stays with the rest of the screen.
     */
    private fun buildPopup(basePopupView: BasePopupView): BasePopupView {
        return XPopup.Builder(this).isClickThrough(true)
            .hasShadowBg(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).isViewMode(true).isRequestFocus(false).asCustom(basePopupView)
    }

    override fun getLayoutId(): Int = 0

    // <editor-fold desc="onClicks">
    @SensorsDataInstrumented
    private fun onBackClick(view: View?) {
        // The context is released before finish, so the camera is let go even before the Activity
        // is destroyed.
        viewModel.releaseContext()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "关闭", null, "")
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onResetClick(view: View?) {
        // Stops any recording and returns to idle video mode.
        viewModel.stopRecording()
        viewModel.updateUiState(cameraState = CameraState.VideoIdle)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFlipCameraClick(view: View?) {
        viewModel.switchCamera()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "翻转", null, "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onClearClick(v: View?) {
        // Clearing needs confirmation; only the confirm action resets all effect state and shows a
        // toast, and cancel does nothing.
        CommonConfirmDialog(
            this, "确定清除当前操作", "确定", "取消", {
                viewModel.resetAllState()
                ToastUtils2.showToast("相机已清空", this@SubShootCaptureActivity)
            }, {}).showPopupWindow()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onStickerTabClick(view: View?) {
        viewModel.updateUiState(funcState = EffectType.Sticker)
        stickerDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPhotographTabClick(view: View?) {
        // The photograph tab opens the prop panel, not a separate photo mode.
        viewModel.updateUiState(funcState = EffectType.Prop)
        propDialog.show()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "萌拍", null, "")
        EventTracker.trackPopupShowWithSource("萌拍弹窗", "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMakeUpTabClick(view: View?) {
        viewModel.updateUiState(funcState = EffectType.Makeup)
        makeupDialog.show()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "化妆", null, "")
        EventTracker.trackPopupShowWithSource("化妆弹窗", "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFilterTabClick(view: View?) {
        viewModel.updateUiState(funcState = EffectType.Filter)
        filterDialog.show()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "滤镜", null, "")
        EventTracker.trackPopupShowWithSource("滤镜弹窗", "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBeautyTabClick(view: View?) {
        viewModel.updateUiState(funcState = EffectType.Beauty)
        beautyDialog.show()
        EventTracker.trackPopupClickSimple("相机拍摄界面", "微整形", null, "")
        EventTracker.trackPopupShowWithSource("微整形弹窗", "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMattingClick(view: View?) {
        viewModel.saveMattingBitmap()
        EventTracker.trackPopupEvent("相机界面点击去抠图", EventTracker.getCurrentTrackInfo())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * A null value is ignored. A value opens the matting detail page with that string, frees the
     * camera and closes this screen, so the camera is not held by two pages.
     */
    private fun onMattingResult(uri: String?) {
        uri?.let {
            ImageMattingDetailActivity.startCustomSticker(this, it)
            viewModel.releaseContext()
            finish()
        }
    }

    /**
     * Focuses at the touch point in the preview's own coordinates. Returning false leaves the
     * event unconsumed, so other handling of the same touch still runs.
     */
    private fun onPreviewTouch(v: View?, m: MotionEvent): Boolean {
        if (m.action == MotionEvent.ACTION_DOWN) {
            viewModel.focusAt(PointF(m.x, m.y))
        }
        return false
    }

    /**
     * The toast uses the application context, so it does not depend on this Activity still being
     * alive; the message is also logged with the tracking info.
     */
    private fun showMattingError(message: String) {
        ToastUtils2.showToast(message, AppContext.getInstance())
        EventTracker.trackPopupEvent("相机界面抠图失败", EventTracker.getCurrentTrackInfo(), message)

    }

    /**
     * One shutter button walks the capture state machine. Preview captures a frame and goes to
     * PhotoCaptured; PhotoCaptured saves and returns to Preview; VideoIdle starts recording;
     * Recording pauses; Paused resumes. The state is set before each view-model call, and any
     * other state only logs the click.
     */
    @SensorsDataInstrumented
    private fun onShootClick(view: View?) {
        if (viewModel.uiState.value.cameraState == CameraState.Preview) {
            viewModel.updateUiState(cameraState = CameraState.PhotoCaptured)
            viewModel.captureScreenshot(binding.captureLiveWindow)
            EventTracker.trackPopupEvent("相机界面点击拍摄照片", EventTracker.getCurrentTrackInfo())

        } else if (viewModel.uiState.value.cameraState == CameraState.PhotoCaptured) {
            //保存
            viewModel.saveResultBitmap()
            //提示
            CenterToast(this@SubShootCaptureActivity).show("保存成功")
            viewModel.updateUiState(cameraState = CameraState.Preview)
            EventTracker.trackPopupEvent("相机界面点击保存照片", EventTracker.getCurrentTrackInfo())
        } else if (viewModel.uiState.value.cameraState == CameraState.VideoIdle) {
            CenterToast(this@SubShootCaptureActivity).show("开始录制")
            viewModel.updateUiState(cameraState = CameraState.Recording)
            viewModel.startRecording()
            EventTracker.trackPopupEvent("相机界面点击拍摄视频", EventTracker.getCurrentTrackInfo())
        } else if (viewModel.uiState.value.cameraState == CameraState.Recording) {
            CenterToast(this@SubShootCaptureActivity).show("暂停录制")
            viewModel.updateUiState(cameraState = CameraState.Paused)
            viewModel.pauseRecording()
        } else if (viewModel.uiState.value.cameraState == CameraState.Paused) {
            CenterToast(this@SubShootCaptureActivity).show("继续录制")
            viewModel.updateUiState(cameraState = CameraState.Recording)
            viewModel.resumeRecording()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Discards the captured photo: back to Preview, the result bitmap is cleared and the result
     * image is hidden.
     */
    @SensorsDataInstrumented
    private fun onTakePhotoCancelClick(view: View?) {
        viewModel.updateUiState(cameraState = CameraState.Preview)
        viewModel.setResultBitmap(null)
        binding.ivResultImage.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The state passes through Recording before the stop and ends at VideoIdle, even when cancel
     * is pressed from Paused.
     */
    @SensorsDataInstrumented
    private fun onRecordCancelClick(view: View?) {
        viewModel.updateUiState(cameraState = CameraState.Recording)
        viewModel.stopRecording()
        viewModel.updateUiState(cameraState = CameraState.VideoIdle)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Stops and keeps the recording, then goes back to idle video mode.
     */
    @SensorsDataInstrumented
    private fun onRecordDoneClick(view: View?) {
        viewModel.stopRecording()
        CenterToast(this@SubShootCaptureActivity).show("保存成功")
        viewModel.updateUiState(cameraState = CameraState.VideoIdle)
        EventTracker.trackPopupEvent("相机界面点击保存视频", EventTracker.getCurrentTrackInfo())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLightClick(v: View?) {
        // Toggles the flash by reading its current state and setting the opposite.
        viewModel.setFlash(!viewModel.isFlashOn())
        EventTracker.trackPopupClickSimple("相机拍摄界面", "补光", null, "")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onFilter2Click(view: View?) {
        // Clicks tvFilter, so this button gets the same state change, popup and tracking as the
        // filter tab.
        binding.tvFilter.callOnClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // </editor-fold>

    // <editor-fold desc="observers">
    private fun initProgressAnimator() {
        // The progress value runs from 0 to 9900 over 5000 ms with an ease-in-out curve. The bar's
        // max is set elsewhere; only the text below uses the value / 100 scale.
        progressAnimator = ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener(::onProgressUpdate)
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun onProgressUpdate(animation: ValueAnimator) {
        // Integer division gives whole percent: a value of 4950 shows "49%", and the last value,
        // 9900, shows "99%", so the text never reaches 100%.
        binding.tvLoadingProgress.text =
            "${(animation.animatedValue as Int) / 100}%"
    }

    private fun onLoadingChanged(visible: Boolean) {
        setLoadingVisible(visible)
    }

    /**
     * Showing restarts the animator from 0 each time; hiding cancels it before the panel goes
     * away. Being internal, it can also be called from other classes in this module.
     */
    internal fun setLoadingVisible(visible: Boolean) {
        when {
            visible -> {
                binding.clLoading.visibility = View.VISIBLE
                progressAnimator?.start()
            }
            !visible -> {
                progressAnimator?.cancel()
                binding.clLoading.visibility = View.GONE
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="weita">
    private fun initWeitaMode() {
        // Nothing changes until the agreement has been accepted.
        if (!AgreementUrls.isAgreed()) {
            return
        }
        binding.run {
            if ("1410803" == "1410803") {
                // Hides the standard top bar, side tools and bottom controls and shows
                // layoutWeita. The preview's bottom is re-anchored to the top of layoutWeita so
                // the two do not overlap.
                tvChangeCamera.visibility = View.GONE
                tvLight.visibility = View.GONE
                tvFilter2.visibility = View.GONE
                layoutBottom.visibility = View.GONE
                layoutWeita.visibility = View.VISIBLE
                (captureLiveWindow.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        bottomToTop = R.id.layout_weita
                    }.also(captureLiveWindow::setLayoutParams)
                layoutTopBar.visibility = View.GONE
                ivRoundCorner.visibility = View.GONE
                ivWeitaBack.setOnClickListener(::onWeitaBackClick)
                ivWeitaTakePhoto.setOnClickListener(::onWeitaTakePhotoClick)
                ivWeitaFlip.setOnClickListener(::onWeitaFlipClick)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onWeitaBackClick(view: View?) {
        // Delegates to ivBack, so the same release, tracking and finish run.
        binding.ivBack.callOnClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWeitaTakePhotoClick(view: View?) {
        // Delegates to the main shutter, so the same state machine in onShootClick runs.
        binding.ivStart.callOnClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWeitaFlipClick(view: View?) {
        // In Preview this flips the camera through tvChangeCamera, reusing its tracking. In
        // PhotoCaptured it returns to Preview without saving, and other states do nothing.
        when (viewModel.uiState.value.cameraState) {
            CameraState.Preview -> binding.tvChangeCamera.callOnClick()
            CameraState.PhotoCaptured ->
                viewModel.updateUiState(cameraState = CameraState.Preview)
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // </editor-fold>

    private fun onStickerMuteChanged() {
        // The drag state is reset through the view model when the overlay signals a mute change.
        viewModel.resetStickerDrag()
    }

    companion object {
        const val PAGE_TYPE_PHOTO = 1
        const val PAGE_TYPE_VIDEO = 2

        /**
         * Opens the screen with a plain Intent and no extras, so pageType keeps its default of 0.
         */
        fun start(context: Context) = context.startActivity(
            Intent(context, SubShootCaptureActivity::class.java)
        )
    }
}
