/*
 * Shows a text message in a popup with a transparent background that takes no touches, then
 * dismisses it after a delay. showToast writes to mBinding, which is only assigned in
 * onViewCreated, so the content view must exist before it is called.
 */
package com.quaronia.substitute.view

import android.content.Context
import android.view.View
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.SubstituteDialogCenterToastBinding
import razerdp.basepopup.BasePopupWindow

/**
 *@Depiction 居中toast
 */
class CenterToast(context: Context) : BasePopupWindow(context) {
    private lateinit var mBinding: SubstituteDialogCenterToastBinding

    init {
        setContentView(createPopupById(R.layout.substitute_dialog_center_toast))
        setBackgroundColor(0)
        setTouchable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = SubstituteDialogCenterToastBinding.bind(contentView)
    }

    fun showToast(toastText: String, duration: Long = 3000L) {
        super.showPopupWindow()
        with(mBinding) {
            tvCenterToast.text = toastText
            // Each call schedules its own dismissal, so a second call within the first call's
            // duration is closed at the first call's deadline.
            tvCenterToast.postDelayed({ dismiss() }, duration)
        }
    }

    fun show(toastText: String) = showToast(toastText)
}
