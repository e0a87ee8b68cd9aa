/*
 * Confirms leaving the app. The init block reads binding right after setContentView, so it relies
 * on onViewCreated having run within that call. Exit dismisses and then reports true; cancel only
 * dismisses and reports nothing.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitAppBinding
import razerdp.basepopup.BasePopupWindow

/**
 * 首页返回键的退出确认弹窗：点“退出”以 true 回调结果，点“再看看”只关闭弹窗。
 */
class ExitAppDialog(private val activity: Activity) : BasePopupWindow(activity) {

    private lateinit var binding: DialogExitAppBinding
    /**
     * Null until setResultCallback is called; a tap on exit before that only dismisses.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    init {
        setContentView(createPopupById(R.layout.dialog_exit_app))
        binding.tvExit.setOnClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitAppBinding.bind(contentView)
    }

    fun setResultCallback(callback: (Boolean) -> Unit) {
        resultCallback = callback
    }

    /** Shows only while the host activity is alive. */
    fun showIfAble() {
        // A finishing or destroyed activity makes this a no-op, so the popup is not attached to a
        // window that is going away.
        if (!activity.isFinishing && !activity.isDestroyed) showPopupWindow()
    }
}
