/*
 * A retention popup shown with the last price; both buttons record a tracking event and dismiss.
 * Choosing to continue only sets confirmed, and onDismiss turns that flag into a posted
 * onBuyVipConfirm call, then clears it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBuyVipCancelBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker

/**
 * 支付失败/取消后的挽留弹窗：显示刚才的价格，“继续支付”回调 ConfirmListener，“放弃”只关闭。
 */
class BuyVipCancelDialog(
    context: Context,
    private val listener: ConfirmListener?,
    private val trackSource: String
) : BasePopupWindow(context) {

    private lateinit var binding: DialogBuyVipCancelBinding
    private var confirmed = false

    init {
        // binding is lateinit and read just below, so it has to be assigned by onViewCreated while
        // this content is set.
        setContentView(createPopupById(R.layout.dialog_buy_vip_cancel))
        // Touches outside do not dismiss; the user has to pick a button.
        setOutSideDismiss(false)
        binding.tvConfirm.setOnClickListener {
            EventTracker.trackPopupClickWithSource(POPUP_TITLE, "继续支付", trackSource)
            confirmed = true
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            EventTracker.trackPopupClickWithSource(POPUP_TITLE, "放弃", trackSource)
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogBuyVipCancelBinding.bind(contentView)
    }

    /** The new order starts once the popup is gone, so that a failed one can show it again. */
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            // Cleared first so a later dismissal without the button does not confirm again.
            confirmed = false
            Handler(Looper.getMainLooper()).post { listener?.onBuyVipConfirm() }
        }
    }

    fun showWithPrice(price: Double) {
        // Double's own formatting is used, so 30.0 shows as ¥30.0.
        binding.tvPrice.text = "¥$price"
        EventTracker.trackPopupShow(POPUP_TITLE, trackSource)
        showPopupWindow()
    }

    /** Implementers override either name; the dialog calls onBuyVipConfirm. */
    interface ConfirmListener {
        /**
         * Each default forwards to the other, so an implementer has to override at least one.
         */
        fun onBuyVipConfirm(): Unit = onConfirm()
        fun onConfirm(): Unit = onBuyVipConfirm()
    }

    companion object {
        private const val POPUP_TITLE = "取消支付挽留弹窗"
    }
}
