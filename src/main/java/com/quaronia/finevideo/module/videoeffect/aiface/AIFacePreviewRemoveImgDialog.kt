/*
 * Shows a popup that slides up from the bottom and asks whether to delete an image. It records its
 * show event and its button clicks through EventTracker under "删除图片弹窗". Remove clicks are handed
 * to the caller's listener. Every tracking call is skipped when no current track info exists.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import unnamed.EventTracker

class AIFacePreviewRemoveImgDialog(context: Context, private val listener: View.OnClickListener?) :
    BasePopupWindow(context) {

    /**
     * Bound in onViewCreated. The init block reads it straight after setContentView, so it relies
     * on onViewCreated having run during that call; otherwise the lateinit access throws.
     */
    private lateinit var mBinding: DialogAiFacePreviewRemoveImgBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ai_face_preview_remove_img))
        this.setOverlayNavigationBar(true)
        // Cancel records "取消" only when track info is present, but it always dismisses.
        mBinding.tvCancel.setOnClickListener {
            EventTracker.instance.getCurrentTrackInfo()?.let { trackInfo ->
                EventTracker.instance.trackPopupClick(
                    "删除图片弹窗",
                    "取消",
                    null,
                    "",
                    trackInfo
                )
            }
            dismiss()
        }
        mBinding.tvRemove.setOnClickListener {
            EventTracker.instance.getCurrentTrackInfo()
                ?.let { EventTracker.instance.trackPopupClick("删除图片弹窗", "删除", null, "", it) }
            // The listener runs before dismiss(); with a null listener the button only records the
            // event and calls dismiss().
            listener?.onClick(it)
            dismiss()
        }
    }

    /**
     * The popup slides in from the bottom edge. The dismiss animation mirrors this by sliding back
     * toward the bottom.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM).toShow();
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM).toShow();
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }


    /**
     * The show event is recorded before super decides whether the popup actually appears, so it is
     * logged even if super returns false.
     */
    override fun onBeforeShow(): Boolean {
        EventTracker.instance.getCurrentTrackInfo()
            ?.let { EventTracker.instance.trackPopupShow("删除图片弹窗", "", it) }
        return super.onBeforeShow()
    }
}
