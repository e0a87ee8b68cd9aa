/*
 * Shows the free-membership offer with two buttons. Each click logs its label with the source,
 * dismisses the dialog, then calls the matching listener method. Creating the dialog logs a show
 * event and stores the current time under the last-shown key. Touching outside does not close it.
 */
package com.quaronia.finevideo.module.freevip.dialog

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.databinding.DialogFreeVipBinding
import unnamed.ABTestHelper
import unnamed.AppConstants
import unnamed.EventTracker

/**
 * 老用户免费会员弹窗：“免费领取”回调 onAgree，“直接开通”回调 onCancel，两者都会关闭弹窗。
 */
class FreeVipDialog(
    activity: Activity,
    private val source: String,
    private val listener: Listener
) : AppCompatDialog(activity) {

    /**
     * Inflated at construction from the dialog's own inflater, before onCreate attaches the root.
     */
    private val binding = DialogFreeVipBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.tvAgree.setOnClickListener {
            EventTracker.trackPopupClickWithSource(POPUP_TITLE, "免费领取", source)
            // Dismissing before the callback means a listener that opens another screen does so
            // with this dialog already closed.
            dismiss()
            listener.onAgree()
        }
        binding.tvCancel.setOnClickListener {
            EventTracker.trackPopupClickWithSource(POPUP_TITLE, "直接开通", source)
            dismiss()
            listener.onCancel()
        }
        // The show event is logged in onCreate, together with the last-shown time written below.
        EventTracker.trackPopupShow(POPUP_TITLE, source)
        // The day it was shown keeps VipPopupManager from showing it again that day.
        ABTestHelper.putLong(AppConstants.freeVipDialogLastShownTimeKey, System.currentTimeMillis())
    }

    interface Listener {
        fun onAgree()
        fun onCancel()
    }

    companion object {
        /**
         * The same title is sent with the show event and both click events.
         */
        private const val POPUP_TITLE = "免费会员弹窗"
    }
}
