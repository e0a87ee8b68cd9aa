/*
 * Shows a retention popup that can't be dismissed by outside taps or back, previews the produced
 * media file, and reports show and click events to EventTracker. init picks the description text
 * and wires the buttons. Each show logs an impression and loads the media, and each dismiss
 * releases the video player and notifies the listener. isFromNewUserGuide only picks the popup
 * name and source used for tracking, while isFaceTemplate picks video or image preview and the
 * description wording.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitNewUserGuideBVipBinding
import com.quaronia.finevideo.utils.FileUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.OnExitDialogListener
import unnamed.TextUtils2

class ExitNewUserGuideBVipDialog(
    context: Context,
    private val videoFilePath: String,
    private val isFromNewUserGuide: Boolean,
    private val listener: OnExitDialogListener?,
    private val  isFaceTemplate :Boolean = true
) : BasePopupWindow(context) {
    private lateinit var binding: DialogExitNewUserGuideBVipBinding

    init {
        setContentView(createPopupById(R.layout.dialog_exit_new_user_guide_b_vip))
        setOverlayNavigationBar(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        // The two texts differ only in saying video or photo, which matches the preview mode that
        // loadMedia picks from the same flag.
        if (isFaceTemplate){
            binding.tvDesc.text = "放弃视频中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }else{
            binding.tvDesc.text = "放弃照片中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }

        binding.tvConfirm.setOnClickListener { view: View ->
            onConfirmClick(view)
        }
        binding.tvCancel.setOnClickListener { view: View ->
            onCancelClick(view)
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitNewUserGuideBVipBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        if (isFromNewUserGuide) {
            // Logged on every show, so showing the same instance twice records two impressions.
            EventTracker.trackPopupShowWithSource("新人流程视频挽留弹窗", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackPopupShowWithSource("素材挽留弹窗", "")
        }
        loadMedia()
        return super.onBeforeShow()
    }

    private fun loadMedia() {
        // With an empty path or a missing file, neither view's visibility is changed, so the
        // layout defaults stay.
        if (TextUtils2.isEmpty(videoFilePath) || !FileUtils.isFileExists(videoFilePath)) {
            return
        }
        if (isFaceTemplate){
            // For face templates the path plays as a video that starts on its own; otherwise the
            // same path is loaded as an image into ivCover.
            binding.videoView.setVideoPath(videoFilePath)
            binding.videoView.setAutoPlay(true)
            binding.videoView.visibility = View.VISIBLE
            binding.ivCover.visibility = View.GONE
        }else{
            ImageLoader.loadPlainDefault(context, videoFilePath, binding.ivCover)
            binding.ivCover.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE

        }


    }

    override fun onBeforeDismiss(): Boolean {
        // This runs on every dismiss path, so onDismiss also fires after confirm and
        // cancel.
        binding.videoView.release()
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }


    /**
     * 确定按钮
     *
     * @param view 视图
     */
    private fun onConfirmClick(view: View) {
        // The source argument is empty outside the new-user flow, which matches the show event in
        // onBeforeShow.
        if (isFromNewUserGuide) {
            EventTracker.trackPopupClickWithSource("新人流程视频挽留弹窗", "开通会员", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackPopupClickWithSource("素材挽留弹窗", "开通会员", "")
        }

        dismiss()
    }

    /**
     * 取消按钮
     *
     * @param view 视图
     */
    private fun onCancelClick(view: View) {
        // onCancel fires before tracking and dismiss. Confirm has no callback of its own, and only
        // onDismiss reaches the listener.
        listener?.onCancel()

        if (isFromNewUserGuide) {
            EventTracker.trackPopupClickWithSource("新人流程视频挽留弹窗", "狠心放弃", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackPopupClickWithSource("素材挽留弹窗", "狠心放弃", "")
        }
        dismiss()

    }

}
