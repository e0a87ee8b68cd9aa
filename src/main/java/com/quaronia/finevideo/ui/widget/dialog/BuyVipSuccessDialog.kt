/*
 * Shows a payment-success popup whose confirm button is clicked for the user after a three-second
 * countdown. init sets up the optional VIP expiry line and the confirm handler. onBeforeShow sets
 * the title, starts the timer and updates the stored current user, and onBeforeDismiss stops the
 * timer. Outside taps and back presses are disabled, so a tap or the timer's click on confirm
 * closes it, as does any direct dismiss call.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBuyVipSuccessBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.ABTestHelper
import unnamed.TextUtils2

class BuyVipSuccessDialog(
    context: Context,
    showVipValidity: Boolean,
    private val listener: OnConfirmListener?
) :
    BasePopupWindow(context) {
    private lateinit var binding: DialogBuyVipSuccessBinding
    /**
     * Ticks once a second for 3 s. onFinish goes through the button's click path, so the listener
     * and dismiss run just as they do for a real tap.
     */
    private val countDownTimer = object : CountDownTimer(3_000L, 1_000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 2,400 ms left shows as 2s.
            binding.tvConfirm.text = "我知道了(" + (millisUntilFinished / 1_000) + "s)"
        }

        override fun onFinish() {
            binding.tvConfirm.performClick()
        }
    }

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_success))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPriority(BasePopupWindow.Priority.HIGH)
        // A missing user or expiry string falls back to an empty string, which the check below
        // treats as nothing to show.
        val vipValidity = AppContext.Companion.getInstance().getCurrentUser()?.vipExpireTimeStr ?: ""
        // init reads binding here, so it relies on onViewCreated having bound the view during
        // setContentView; otherwise the lateinit access throws.
        if (showVipValidity && TextUtils2.isNotEmpty(vipValidity)) {
            binding.tvVipValidity.text = vipValidity
            binding.tvVipValidity.visibility = View.VISIBLE
        } else {
            binding.tvVipValidity.visibility = View.GONE
        }

        binding.tvConfirm.setOnClickListener { view: View ->

            listener?.onConfirm()

            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        val titleCon = "支付成功，恭喜您成为" + AppContext.Companion.getInstance()
            .getString(R.string.app_name)

        binding.tvTitle.text = titleCon

        countDownTimer.start()

        // Each time onBeforeShow runs, the current user is marked vip = 1 and persisted under
        // "KEY_CURRENT_USER". Nothing happens when there is no current user.
        AppContext.Companion.getInstance().getCurrentUser()?.let {
            it.vip = 1
            it.vipExpireTime = System.currentTimeMillis().toString()
            ABTestHelper.putObject("KEY_CURRENT_USER", it)
        }

        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // Cancelling here stops a timer that is still running after a manual tap from clicking
        // confirm again later and calling the listener twice.
        countDownTimer.cancel()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogBuyVipSuccessBinding.bind(contentView)
    }

    interface OnConfirmListener {
        /**
         * 按钮点击时回调
         */
        fun onConfirm()
    }
}
