/*
 * Runs a camera capture screen: it connects the buttons, the preview and the sticker rectangle to
 * CameraVM and redraws the controls from the view model's state. The shutter button picks its
 * action from the current CameraState in uiState, and each tap usually ends by calling
 * updateState. The uiState collector first resets every control to a baseline and then applies the
 * changes for the current state. Effect panels are built on first use, bound to the same view
 * model and wrapped in non-blocking XPopup views. A loading overlay is shown either by the loading
 * LiveData or by the showLoading flag in uiState.
 */
package com.quaronia.finevideo.module.shoot

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCameraBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.shoot.dialog.EffectListDialog
import com.quaronia.finevideo.module.shoot.vm.CameraVM
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.DrawRect
import com.quaronia.finevideo.ui.widget.dialog.CommonConfirmDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AgreementUrls
import unnamed.AppConfig
import unnamed.CameraState
import unnamed.CaptureConfig2
import unnamed.EffectType
import unnamed.EventTracker
import unnamed.ExposureTracker
import unnamed.RoundCornerDrawable
import unnamed.ToastUtils2
import unnamed.VipPopupManager

/**
 * 相机拍摄页面
 */
class ShootCaptureActivity : BaseVBActivity<ActivityCameraBinding, CameraVM>() {
    /**
     * Built once by startProgressAnimator in initData and null before that, so setLoadingVisible
     * uses safe calls and does nothing to the animation until it exists.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int = 0

    /**
     * Built on first access, then reused. It is bound to the shared viewModel with its EffectType.
     * The panel's own start button calls ivStart.callOnClick, so it runs the same state-based
     * shutter logic as the main button. The label matches the popup name later sent to
     * trackPopupShowWithSource.
     */
    private val filterView: EffectListDialog by lazy {
        EffectListDialog(this@ShootCaptureActivity, "滤镜弹窗").apply {
            bindViewModel(
                vm = viewModel,
                type = EffectType.Filter
            )
            setOnStartClickListener {
                binding.ivStart.callOnClick()
            }
        }
    }

    /**
     * Same wiring as filterView, but for EffectType.Sticker; the label matches the tracking name
     * used for this panel.
     */
    private val stickerView: EffectListDialog by lazy {
        EffectListDialog(this@ShootCaptureActivity, "贴纸弹窗").apply {
            bindViewModel(
                vm = viewModel,
                type = EffectType.Sticker
            )
            setOnStartClickListener {
                binding.ivStart.callOnClick()
            }
        }
    }

    /**
     * Same wiring as filterView, but for EffectType.Makeup.
     */
    private val makeupView: EffectListDialog by lazy {
        EffectListDialog(this@ShootCaptureActivity, "化妆弹窗").apply {
            bindViewModel(
                vm = viewModel,
                type = EffectType.Makeup
            )
            setOnStartClickListener {
                binding.ivStart.callOnClick()
            }
        }
    }

    /**
     * Same wiring as filterView, but for EffectType.Beauty.
     */
    private val beautyView: EffectListDialog by lazy {
        EffectListDialog(this@ShootCaptureActivity, "微整形弹窗").apply {
            bindViewModel(
                vm = viewModel,
                type = EffectType.Beauty
            )
            setOnStartClickListener {
                binding.ivStart.callOnClick()
            }
        }
    }

    /**
     * Same wiring as filterView, but for EffectType.Prop.
     */
    private val propView: EffectListDialog by lazy {
        EffectListDialog(this@ShootCaptureActivity, "萌拍弹窗").apply {
            bindViewModel(
                vm = viewModel,
                type = EffectType.Prop
            )
            setOnStartClickListener {
                binding.ivStart.callOnClick()
            }
        }
    }

    /**
     * Touches pass through, there is no shadow, outside taps and back presses do not close it, it
     * runs in view mode and does not take focus. Together these keep the preview and the main
     * buttons usable while the panel is open. It is lazy, so each show call reuses one popup
     * instance.
     */
    private val filterPopup by lazy {
        XPopup.Builder(this@ShootCaptureActivity)
            .isClickThrough(true)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isViewMode(true)
            .isRequestFocus(false)
            .asCustom(filterView)
    }

    /**
     * Same popup options as filterPopup, wrapping stickerView.
     */
    private val stickerPopup by lazy {
        XPopup.Builder(this@ShootCaptureActivity)
            .isClickThrough(true)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isViewMode(true)
            .isRequestFocus(false)
            .asCustom(stickerView)
    }

    private val beautyPopup by lazy {
        XPopup.Builder(this@ShootCaptureActivity)
            .isClickThrough(true)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isViewMode(true)
            .isRequestFocus(false)
            .asCustom(beautyView)
    }

    private val makeupPopup by lazy {
        XPopup.Builder(this@ShootCaptureActivity)
            .isClickThrough(true)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isViewMode(true)
            .isRequestFocus(false)
            .asCustom(makeupView)
    }

    private val propPopup by lazy {
        XPopup.Builder(this@ShootCaptureActivity)
            .isClickThrough(true)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isViewMode(true)
            .isRequestFocus(false)
            .asCustom(propView)
    }

    /**
     * Makes the status bar transparent with light text so it sits over the camera preview;
     * onResume calls it again after a hot start.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Gives the view model its reference to this activity; the back button, onExit and the matting
     * result each call viewModel.release.
     */
    override fun initWindow() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        viewModel.bindActivity(this)
    }

    /**
     * Sets the icons, attaches the preview and sticker rectangle, creates the loading animator and
     * logs exposure. The VIP popup check waits 1000 ms, posted through ivRoundCorner onto the main
     * thread.
     */
    override fun initData() {
        binding.ivRecordDone.setImageResource(viewModel.doneIcon())
        binding.ivStart.setImageResource(viewModel.startIcon())

        viewModel.attachPreview(binding.captureLiveWindow)
        viewModel.attachDrawRect(binding.captureLiveWindow, binding.captureDrawRect)

        val roundCornerDrawable = RoundCornerDrawable()
        binding.ivRoundCorner.setImageDrawable(roundCornerDrawable)

        startProgressAnimator()

        EventTracker.trackPopupClickSimple("相机页面曝光", EventTracker.currentSource())
        EventTracker.trackPageExposure("相机拍摄界面")

        binding.ivRoundCorner.postDelayed({
            checkVipPopups()
        }, 1000L)
    }

    /**
     * Both managers are asked with the same activity and source label, one after the other.
     */
    private fun checkVipPopups() {
        VipPopupManager.instance.checkFreeVipPopupVariantB(
            activity = this@ShootCaptureActivity,
            source = "相机"
        )
        ExposureTracker.instance.checkFreeVipPopupVariantB(
            activity = this@ShootCaptureActivity,
            source = "相机"
        )
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            viewModel.release()
            EventTracker.trackElementClick("相机拍摄界面", "关闭", null, "")
            finish()
        }
        binding.ivRecordCancel.setOnClickListener {
            viewModel.stopRecord()
            viewModel.updateState(state = CameraState.Video)
        }
        // Only ACTION_DOWN requests focus, using coordinates relative to the live window.
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        binding.captureLiveWindow.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) viewModel.focusAt(
                PointF(
                    event.x,
                    event.y
                )
            )
            false
        }
        binding.captureDrawRect.setStickerMuteListenser {
            viewModel.toggleStickerMute()
        }
        // Sticker gestures on the draw rectangle go to the view model. Callbacks that the screen
        // does not use are left as no-ops.
        binding.captureDrawRect.setOnTouchListener(object : DrawRect.OnDrawRectTouchListener {
            override fun onDeleteClick() {
                viewModel.deleteSticker()
            }

            override fun onTouchDown(touchPoint: PointF?) {
                viewModel.touchDown(touchPoint!!)
            }

            // Both views are passed along with the distance, point and angle from the gesture.
            override fun onScaleAndRotate(dist: Float, newPointF: PointF?, angle: Float) {
                viewModel.scaleAndRotate(
                    dist,
                    newPointF,
                    angle,
                    binding.captureLiveWindow,
                    binding.captureDrawRect
                )
            }

            override fun onHorizontalFlipClick() {
                viewModel.flipSticker()
            }

            override fun onDrag(nodeCenterPointF: PointF?, angleUpdatePointF: PointF?) {
                viewModel.drag(nodeCenterPointF!!, angleUpdatePointF!!)
            }

            override fun onAlignClick(isClickInDrawRect: Boolean) = Unit

            override fun onTouchFinished() = Unit

            override fun onBeyondDrawRectClick(isClickInDrawRect: Boolean) = Unit

            override fun onTouchUp(touchPoint: PointF?) {
                viewModel.touchUp(touchPoint)
            }

            override fun onScale(lastDistance: Float, distance: Float, touchPoint: PointF?) = Unit
        })
        // Shutter state machine: Photo goes to PhotoTaken, PhotoTaken goes back to Photo after
        // saving, Video goes to Recording, Recording to Paused and Paused to Recording. Any other
        // state ignores the tap. Example: two taps in Photo mode first capture and show the
        // result, then save it and return to Photo.
        binding.ivStart.setOnClickListener {
            when (viewModel.uiState.value.state) {
                CameraState.Photo -> {
                    // The state changes before takePhoto, so the collector hides the sticker
                    // rectangle and shows the result area as soon as the capture starts.
                    viewModel.updateState(state = CameraState.PhotoTaken)
                    viewModel.takePhoto(binding.captureLiveWindow)
                    EventTracker.trackPopupClickSimple("相机界面点击拍摄照片", EventTracker.currentSource())
                }

                CameraState.PhotoTaken -> {
                    viewModel.savePhoto()
                    CenterToast(this).show("保存成功")
                    viewModel.updateState(state = CameraState.Photo)
                    EventTracker.trackPopupClickSimple("相机界面点击保存照片", EventTracker.currentSource())
                }

                CameraState.Video -> {
                    CenterToast(this).show("开始录制")
                    viewModel.updateState(state = CameraState.Recording)
                    viewModel.startRecord()
                    EventTracker.trackPopupClickSimple("相机界面点击拍摄视频", EventTracker.currentSource())
                }

                CameraState.Recording -> {
                    CenterToast(this).show("暂停录制")
                    viewModel.updateState(state = CameraState.Paused)
                    viewModel.pauseRecord()
                }

                CameraState.Paused -> {
                    CenterToast(this).show("继续录制")
                    viewModel.updateState(state = CameraState.Recording)
                    viewModel.resumeRecord()
                }

                else -> {
                }
            }
        }
        // Discarding a photo returns to Photo and clears the stored result. The image is hidden
        // here directly, and also on the collector's next Photo emission.
        binding.ivTakePhotoCancel.setOnClickListener {
            viewModel.updateState(state = CameraState.Photo)
            viewModel.setResult(null)
            binding.ivResultImage.visibility = View.GONE
        }
        binding.ivRecordCancel.setOnClickListener {
            viewModel.updateState(state = CameraState.Recording)
            viewModel.stopRecord()
            viewModel.updateState(state = CameraState.Video)
        }
        // Stops and keeps the recording, then returns to Video, where the collector hides the
        // pause and done controls again.
        binding.ivRecordDone.setOnClickListener {
            viewModel.stopRecord()
            CenterToast(this).show("保存成功")
            viewModel.updateState(state = CameraState.Video)
            EventTracker.trackPopupClickSimple("相机界面点击保存视频", EventTracker.currentSource())
        }
        // Flips whatever isFlashOn reports now; the collector shows tvLight only when
        // uiState.flash is true.
        binding.tvLight.setOnClickListener {
            viewModel.setFlash(!viewModel.isFlashOn())
            EventTracker.trackElementClick("相机拍摄界面", "补光", null, "")
        }
        // The single filter entry copies tvFilter's click, so both entries share the same state
        // update, popup and tracking.
        binding.tvFilter2.setOnClickListener {
            binding.tvFilter.callOnClick()
        }
        binding.tabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                // Position 0 means Photo; any other position, or a null tab, means Video. For a
                // null tab, null == 0 is false, so Video is chosen.
                val state = if (tab?.position == 0) CameraState.Photo else CameraState.Video
                viewModel.updateState(state = state)
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {

            }
        })
        binding.tvChangeCamera.setOnClickListener {
            viewModel.switchCamera()
            EventTracker.trackElementClick("相机拍摄界面", "翻转", null, "")
        }
        // Asks for confirmation first, then clears all effects and resets the capture config to a
        // default CaptureConfig2. tvClear is only visible while selectedEffects is not empty.
        binding.tvClear.setOnClickListener {
            CommonConfirmDialog(
                this,
                title = "确定清除当前操作",
                positiveText = "确定",
                negativeText = "取消",
                onPosClick = {
                    viewModel.clearAll()
                    viewModel.updateState(
                        config = CaptureConfig2()
                    )
                },
                onNegClick = {}
            ).showPopupWindow()
        }
        // Each tool button sets the active function in uiState before showing its popup; when the
        // function is Sticker, the collector clears the draw rectangle.
        binding.tvSticker.setOnClickListener {
            viewModel.updateState(function = EffectType.Sticker)
            stickerPopup.show()
        }
        binding.tvPhotograph.setOnClickListener {
            viewModel.updateState(function = EffectType.Prop)
            propPopup.show()
            EventTracker.trackElementClick("相机拍摄界面", "萌拍", null, "")
            EventTracker.trackPopupShowWithSource("萌拍弹窗", "")
        }
        binding.tvMakeUp.setOnClickListener {
            viewModel.updateState(function = EffectType.Makeup)
            makeupPopup.show()
            EventTracker.trackElementClick("相机拍摄界面", "化妆", null, "")
            EventTracker.trackPopupShowWithSource("化妆弹窗", "")
        }
        binding.tvFilter.setOnClickListener {
            viewModel.updateState(function = EffectType.Filter)
            filterPopup.show()
            EventTracker.trackElementClick("相机拍摄界面", "滤镜", null, "")
            EventTracker.trackPopupShowWithSource("滤镜弹窗", "")
        }
        binding.tvBeauty.setOnClickListener {
            viewModel.updateState(function = EffectType.Beauty)
            beautyPopup.show()
            EventTracker.trackElementClick("相机拍摄界面", "微整形", null, "")
            EventTracker.trackPopupShowWithSource("微整形弹窗", "")
        }
        // The matting result does not come back here; it arrives later through the matted and
        // failMsg observers.
        binding.btnGoToMatting.setOnClickListener {
            viewModel.pickImage()
            EventTracker.trackPopupClickSimple("相机界面点击去抠图", EventTracker.currentSource())
        }
        // Null values are ignored. A non-null string opens the matting detail screen, and then
        // this screen releases the camera and finishes.
        viewModel.matted.observe(this) { result: String? ->
            result?.let {
                ImageMattingDetailActivity.startCustomSticker(this, it)
                viewModel.release()
                finish()
            }
        }
        // The toast uses the application context, and the message is also sent as tracking data.
        viewModel.failMsg.observe(this) { failMsg: String ->
            ToastUtils2.show(failMsg, AppContext.getInstance())
            EventTracker.trackPopupClickSimple("相机界面抠图失败", EventTracker.currentSource(), failMsg)
        }
        // This LiveData and uiState.showLoading drive the same overlay, so whichever updates last
        // decides whether it shows.
        viewModel.loading.observe(this) {
            setLoadingVisible(it)
        }
        // Collection starts once the lifecycle reaches CREATED. Each flow is collected in its own
        // child coroutine so that one suspended collect does not hold up the others.
        lifecycleScope.launchWhenCreated {
            launch {
                // Every emission redraws all the controls. A control shown for one state is hidden
                // again by the baseline on the next emission unless that state shows it. Example:
                // after Recording, moving to Paused hides groupFunction only if the baseline hides
                // it, and shows groupRecordOperation and the duration.
                viewModel.uiState.collect {
                    if (it.func == EffectType.Sticker) {
                        viewModel.clearDrawRect()
                    }
                    if (it.state == CameraState.PhotoTaken || it.state == CameraState.Recording) {
                        binding.captureDrawRect.visibility = View.GONE
                    }
                    // true when the function group is shown instead of the single filter entry
                    val appConfigHide: Boolean =
                        if (AppConfig.getChannel() == "1410801") !AgreementUrls.isFeatureLimitedForChannel() else !AgreementUrls.isFeatureLimited()
                    // One specific channel value uses the channel-specific limit check, and every
                    // other channel uses the general check.
                    binding.tvFilter2.visibility = if (appConfigHide) View.GONE else View.VISIBLE
                    // The baseline hides the result image; PhotoTaken shows it again, as does
                    // resultImage when a new bitmap arrives.
                    binding.ivResultImage.visibility = View.GONE
                    binding.groupFunction.visibility = if (appConfigHide) View.VISIBLE else View.GONE
                    binding.groupRecordOperation.visibility = View.GONE
                    binding.ivTakePhotoCancel.visibility = View.GONE
                    binding.tvRecordDuration.visibility = View.INVISIBLE
                    binding.tvLight.visibility = if (it.flash) View.VISIBLE else View.GONE
                    // The matting entry appears only for a taken photo and only when the function
                    // group is enabled.
                    binding.btnGoToMatting.visibility =
                        if (it.state == CameraState.PhotoTaken && appConfigHide) View.VISIBLE else View.GONE
                    // The shutter's placeholders have no word: it says what a tap does now (set before its image redraws it)
                    binding.ivStart.contentDescription = it.state.shutterWord
                    when (it.state) {
                        CameraState.Photo -> {
                            binding.ivStart.setImageResource(viewModel.startIcon())
                        }

                        CameraState.PhotoTaken -> {
                            binding.ivStart.setImageResource(viewModel.savePhotoIcon())
                            binding.ivTakePhotoCancel.visibility = View.VISIBLE
                            binding.groupFunction.visibility = View.GONE
                            binding.ivResultImage.visibility = View.VISIBLE
                        }

                        CameraState.Video -> {
                            binding.ivStart.setImageResource(viewModel.recordIcon())
                        }

                        CameraState.Recording -> {
                            binding.ivStart.setImageResource(viewModel.pauseIcon())
                            binding.tvRecordDuration.visibility = View.VISIBLE
                            binding.groupFunction.visibility = View.GONE
                        }

                        CameraState.Paused -> {
                            binding.ivStart.setImageResource(viewModel.recordIcon())
                            binding.groupRecordOperation.visibility = View.VISIBLE
                            binding.tvRecordDuration.visibility = View.VISIBLE
                        }

                        else -> {
                        }
                    }
                    // Applied last, so the overlay matches this emission's flag even if the
                    // loading LiveData changed it earlier.
                    setLoadingVisible(it.showLoading)
                }
            }
            launch {
                // Duration values are shown as-is; the baseline keeps the label INVISIBLE, not
                // GONE, outside Recording and Paused, so it still takes up its space.
                viewModel.duration.collect {
                    binding.tvRecordDuration.text = it
                }
            }
            launch {
                // Null bitmaps are skipped and the previous image is kept. A new bitmap is shown
                // straight away.
                viewModel.resultImage.collect { bitmap ->
                    bitmap?.let {
                        binding.ivResultImage.setImageBitmap(it)
                        binding.ivResultImage.visibility = View.VISIBLE
                    }
                }
            }
            launch {
                // Shows the clear action only while at least one effect is selected.
                viewModel.selectedEffects.collect { effects ->
                    binding.tvClear.visibility =
                        if (effects.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: android.content.Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1037 with RESULT_CANCELED starts the pay-page-closed handling; any
        // other code or result only reaches super.
        if (requestCode == 1037 && resultCode == RESULT_CANCELED) {

            // Both managers get the same activity and source, with shouldFinish set to true.
            VipPopupManager.instance.onPayPageClosed(
                activity = this@ShootCaptureActivity,
                source = "相机",
                shouldFinish = true
            )
            ExposureTracker.instance.onPayPageClosed(
                activity = this@ShootCaptureActivity,
                source = "相机",
                shouldFinish = true
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy and removes the hover float for the camera source label.
        VipPopupManager.instance.dismissHoverFloat("相机")
    }

    /**
     * Animates the progress bar from 0 to 9900 over 5 seconds, easing in and out. The label uses
     * integer division by 100, so 4950 shows 49% and the final 9900 shows 99%, never 100%.
     */
    private fun startProgressAnimator() {
        loadingAnimator =
            ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    binding.tvLoadingProgress.text = "${value / 100}%"
                }
                duration = 5_000L
                interpolator = AccelerateDecelerateInterpolator()
            }
    }

    /**
     * Showing starts the animator; hiding cancels it and then hides the overlay, so the bar stops
     * wherever it was.
     */
    private fun setLoadingVisible(loading: Boolean) {
        if (loading) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Releases the view model before the base class handles the exit.
     */
    override fun onExit() {
        viewModel.release()
        super.onExit()
    }

    override fun onPause() {
        super.onPause()
        // Recording is paused only when both isHotStart and isInForeground return true; otherwise
        // leaving the screen does not touch recording.
        if (viewModel.isHotStart() && viewModel.isInForeground()) {
            viewModel.pauseRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        // After a hot start, resuming restarts the camera and applies the status bar style again.
        if (viewModel.isHotStart()) {
            viewModel.resumeCamera()
            initStatusBar()
        }
    }

    companion object {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ShootCaptureActivity::class.java))
        }
    }
}
