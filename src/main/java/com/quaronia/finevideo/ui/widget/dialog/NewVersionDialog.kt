/*
 * Shows an app-update prompt as a BasePopupWindow, filling its text from a
 * CheckVersionResponse.Config and reporting the user's choices to an optional UpdateListener. The
 * binding is assigned in onViewCreated, and init reads it straight after setContentView, so that
 * call must reach onViewCreated first. A forced update hides cancel and blocks outside-tap and
 * back dismissal. Confirm and cancel taps log an event tagged with the caller's source and leave
 * the download or close to the listener, while onBeforeShow logs each display and re-arms the
 * confirm button.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewVersionBinding
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker

class NewVersionDialog(context: Context,
                        config: CheckVersionResponse.Config,
                       private val source: String,
                       private val listener: UpdateListener?) :
        BasePopupWindow(context) {

    private lateinit var binding: DialogNewVersionBinding

    init {
        // Setting the content view binds it in kxyv
        setContentView(createPopupById(R.layout.dialog_new_version))
        
        // Only the exact value 1 forces the update; 0, 2 or any other value leaves the dialog
        // optional.
        val isForceUpdate = config.forceUpdate == 1
        
        setOverlayNavigationBar(true)
        
        if (!TextUtils.isEmpty(config.description)) {
            binding.tvContent.text = config.description
        }
        // The size is appended as-is, so a size of 12 shows as 大约消耗：12M.
        binding.tvFilesize.text = "大约消耗：" + config.size + "M"
        binding.tvUpdateVersion.text = config.versionName
        
        // INVISIBLE rather than GONE keeps the cancel view's layout space.
        binding.tvCancel.visibility = if (isForceUpdate) View.INVISIBLE else View.VISIBLE
        setOutSideDismiss(!isForceUpdate)
        setBackPressEnable(!isForceUpdate)

        binding.tvConfirm.setOnClickListener {
            // Disabled after the first tap so repeated taps cannot call onConfirmUpdate again; the
            // onBeforeShow override restores it.
            binding.tvConfirm.text = "正在下载..."
            binding.tvConfirm.isEnabled = false
            EventTracker.instance.trackPopupClickWithSource(
                "版本更新弹窗",
                "立即更新",
                source
            )
            listener?.onConfirmUpdate()
        }

        binding.tvCancel.setOnClickListener {
            EventTracker.instance.trackPopupClickWithSource(
                "版本更新弹窗",
                "关闭",
                source
            )
            // The dialog does not dismiss itself here; closing is left to the listener, which is
            // told whether the update was forced.
            listener?.onCancelUpdate(isForceUpdate)
        }
    }

    override fun onBeforeDismiss(): Boolean {
        // The listener is told at the start of every dismissal, whatever triggered it.
        listener?.onDismissed()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewVersionBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.instance.trackPopupShowWithSource(
            "版本更新弹窗",
            source
        )
        binding.tvConfirm.text = "立即更新"
        binding.tvConfirm.isEnabled = true
        return super.onBeforeShow()
    }

    interface UpdateListener {
        fun onCancelUpdate(forceUpdate: Boolean)
        fun onConfirmUpdate()
        fun onDismissed()
    }
}
