/*
 * A bottom sheet shown when leaving the video effect preview offers four choices: save to draft
 * (hidden when disableDraftBtn is true), reselect the picture, quit, or cancel. initView binds the
 * views, hides the draft row if needed, records a popup-show event and then attaches the
 * listeners. Each click records a click event with its button label before acting. The constructor
 * values exist only in memory, so onCreate closes any sheet the system restores.
 */
package com.quaronia.finevideo.module.videoeffect.preview.back

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVideoEffectPreviewBackBinding
import unnamed.DensityUtils
import unnamed.EventTracker

/**
 * 视频特效预览界面返回流程弹窗
 */
class VideoEffectPreviewBackDialog(
    private val layoutResId: Int = R.layout.dialog_video_effect_preview_back,
    private val reselectCallback: (() -> Unit)? = null,
    private val disableDraftBtn: Boolean = false
) :
    BaseBottomSheetFragment() {

    /**
     * The system makes the sheet again from its saved state with this class's no-argument
     * constructor, without the caller's callback and settings: that sheet closes, and back opens a
     * new one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Set in initView from the root view. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var binding: DialogVideoEffectPreviewBackBinding
    /**
     * Scoped to this fragment by ViewModelProvider(this), so it is cleared when the sheet is
     * destroyed.
     */
    private lateinit var viewModel: VideoEffectPreviewBackVM

    companion object {
        /**
         * Always uses the default layout, so callers only choose the callback and whether the
         * draft row is hidden.
         */
        fun create(
            reselectCallback: () -> Unit,
            disableDraftBtn: Boolean = false
        ): VideoEffectPreviewBackDialog {
            return VideoEffectPreviewBackDialog(
                R.layout.dialog_video_effect_preview_back,
                reselectCallback,
                disableDraftBtn
            )
        }
    }


    private fun bindClickListeners() {
        binding.tvSaveToDraft.setOnClickListener {
            if (disableDraftBtn) {
                return@setOnClickListener
            }
        }
        binding.tvReselectPicture.setOnClickListener {
            trackClick("重新选图")
            // The sheet is dismissed before the callback runs, so the caller reacts while the
            // sheet is already closing. Without a callback, the sheet just closes.
            dismissAllowingStateLoss()
            reselectCallback?.invoke()
        }
        binding.tvQuit.setOnClickListener {
            trackClick("直接退出")
            // Finishing the host activity also removes this sheet. No callback runs on this path.
            requireActivity().finish()
        }
        binding.tvCancel.setOnClickListener {
            trackClick("取消")
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int = layoutResId

    /**
     * No event is sent when there is no current track info. The popup name matches the show event
     * in initView, so show and click events are recorded under the same popup.
     */
    private fun trackClick(btnName: String) {
        val currentTrackInfo = EventTracker.getCurrentTrackInfo()
        currentTrackInfo?.let {
            EventTracker.trackPopupClick(
                "AI制作预览页返回承接弹窗",
                btnName,
                null,
                "",
                it
            )
        }
    }

    override fun initView() {
        // Throws if the base class has no root view yet, so this must run after the layout is
        // inflated.
        binding = DialogVideoEffectPreviewBackBinding.bind(getRootView()!!)
        viewModel = ViewModelProvider(this)[VideoEffectPreviewBackVM::class.java]
        if (disableDraftBtn) {
            binding.tvSaveToDraft.visibility = View.GONE
            // The divider goes with the draft button so no stray separator is left above the
            // remaining rows.
            binding.flDivideLine0.visibility = View.GONE
        }
        val currentTrackInfo = EventTracker.getCurrentTrackInfo()
        currentTrackInfo?.let {
            EventTracker.trackPopupShow(
                "AI制作预览页返回承接弹窗",
                "",
                it
            )
        }
        // Listeners are bound last because they read binding, which is only set a few lines above.
        bindClickListeners()
    }

    override fun getTitle(): String? {

        return null

    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getTheme(): Int {
        return DensityUtils.getDefaultTheme()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
