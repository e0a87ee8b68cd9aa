/*
 * Shows a confirmation popup while material is still being made. Leaving closes the popup and
 * finishes the host activity, and staying only closes the popup. Tapping outside does not close
 * it. The popup's display and each button press are reported to EventTracker. The body text
 * depends on isFaceTemplate.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitTemplateMakingBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.EventTracker

class ExitTemplateMakingDialog(private val activity: Activity,private val isFaceTemplate: Boolean) :
    BasePopupWindow(activity) {
    private lateinit var binding: DialogExitTemplateMakingBinding
    init {
        // The listeners below read binding, which is only assigned in onViewCreated. So they
        // depend on that callback having run during setContentView, and moving them above this
        // line would hit an uninitialized lateinit.
        setContentView(createPopupById(R.layout.dialog_exit_template_making))
        setOverlayNavigationBar(true)
        setOutSideDismiss(false)
        binding.tvExit.setOnClickListener {
            EventTracker.trackPopupClick("素材制作中终止弹窗", "离开", null, "", EventTracker.currentTrackInfo())
            dismiss()
            // The popup is dismissed before the activity finishes, so it is not left attached to a
            // closing window.
            activity.finish()
        }
        binding.tvDismiss.setOnClickListener {
            EventTracker.trackPopupClick("素材制作中终止弹窗", "再看看", null, "", EventTracker.currentTrackInfo())
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitTemplateMakingBinding.bind(contentView)
        binding.tvContent.text = if(isFaceTemplate) "你的换装视频即将制作完成" else "你的换装照即将制作完成"
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShow("素材制作中终止弹窗", "", EventTracker.currentTrackInfo())
        return super.onBeforeShow()
    }
}
