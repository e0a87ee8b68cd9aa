/*
 * Shows a popup that slides in from the bottom and asks the user to agree to paid-membership terms
 * in two steps. The first screen shows the agreement titles and two web views loaded from the
 * agreement URL. The first tap on the agree button sets `agreed`, swaps in the trial-rule text and
 * starts a three-second countdown that keeps the button unclickable. When the countdown ends, the
 * button is restyled and made clickable. A second tap then runs the caller's callback and
 * dismisses. On dismiss, the timer and the loading scope are cancelled and one web view is
 * destroyed.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSubscribeRuleBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.noober.background.drawable.DrawableCreator

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

import unnamed.AgreementUrls
import unnamed.ApiConfig
import unnamed.EventTracker

class SubscribeRuleDialog : BasePopupWindow {

    companion object {
        /**
         * Both fields are set before showPopupWindow, so the callback and rule data are in place
         * before any tap can read them. The Context overload below differs only in the constructor
         * it calls.
         */
        fun show(
            fragment: Fragment,
            onAgreeClickListener: () -> Unit,
            dto: AgreementDto?
        ) {
            val dialog = SubscribeRuleDialog(fragment)
            dialog.agreeCallback = onAgreeClickListener
            dialog.agreementDto = dto
            dialog.showPopupWindow()
        }

        fun show(
            context: Context,
            onAgreeClickListener: () -> Unit,
            dto: AgreementDto?
        ) {
            val dialog = SubscribeRuleDialog(context)
            dialog.agreeCallback = onAgreeClickListener
            dialog.agreementDto = dto
            dialog.showPopupWindow()
        }
    }


    /**
     * This is false while the agreement screen is shown. The first agree tap sets it to true, and
     * from then on the close and agree handlers take their second branches.
     */
    private var agreed: Boolean = false
    private var agreeCallback: (() -> Unit)? = null
    private lateinit var binding: DialogSubscribeRuleBinding
    private var scope: AndroidScope? = null
    private var agreementDto: AgreementDto? = null

    constructor(context: Context) : super(context) {
        setContentView(createPopupById(R.layout.dialog_subscribe_rule))
        setOverlayNavigationBar(true)
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(createPopupById(R.layout.dialog_subscribe_rule))
        setOverlayNavigationBar(true)
    }

    private var countDownTimer: CountDownTimer? = null
    private fun startCountDown() {
        // The timer runs for 3000 ms and ticks every 1000 ms. Each tick picks its label from the
        // remaining time. For example, 2400 ms left shows the 3s label, 1500 ms shows 2s and 600
        // ms shows 1s.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvBtnAgree.text = when {
                    millisUntilFinished >= 2000L -> "请先阅读试用规则(3s)"
                    millisUntilFinished >= 1000L -> "请先阅读试用规则(2s)"
                    else -> "请先阅读试用规则(1s)"
                }
            }

            // The finished state uses the same gradient as the waiting state, but without the 80
            // alpha prefix, so the button turns opaque. It also becomes clickable again, which
            // lets the agree handler's second branch run.
            override fun onFinish() {
                binding.tvBtnAgree.background = DrawableCreator.Builder()
                    .setGradientColor(
                        Color.parseColor("#A230FF"),
                        Color.parseColor("#3656FF")
                    )
                    .setGradientAngle(45)
                    .setCornersRadius(1000f)
                    .build()
                binding.tvBtnAgree.text = "同意并继续"
                binding.tvBtnAgree.isClickable = true
            }
        }
        countDownTimer?.start()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSubscribeRuleBinding.bind(contentView)
        binding.apply {
            // The returned scope is kept so that dismiss can cancel it.
            scope = loadAgreement()

            ivBtnClose.setOnClickListener {
                if (!agreed) {
                    EventTracker.trackPopupClickWithSource("支付宝合规弹窗协议说明弹窗", "关闭", null)
                } else {
                    // Once `agreed` is true, the button's clickability tells whether the countdown
                    // has finished. That decides which tracking label the close tap is reported
                    // under.
                    if (tvBtnAgree.isClickable) {
                        EventTracker.trackPopupClickWithSource("支付宝收费说明弹窗-无倒计时", "关闭", null)
                    } else {
                        EventTracker.trackPopupClickWithSource("支付宝收费说明弹窗-有倒计时", "关闭", null)
                    }

                }
                dismiss()
            }

            // The first branch only moves the dialog to the rule screen. Only the second branch,
            // which can run only after the countdown, invokes the callback.
            tvBtnAgree.setOnClickListener {
                if (!agreed) {
                    EventTracker.trackPopupClickWithSource("支付宝合规弹窗协议说明弹窗", "同意并继续", null)
                    agreed = true
                    showRuleView()
                } else {
                    agreeCallback?.invoke()
                    EventTracker.trackPopupClickWithSource("支付宝收费说明弹窗-无倒计时", "同意并继续", null)
                    dismiss()
                }
            }
        }
    }

    // Shows the trial rules; the agree button stays disabled until the 3s countdown ends.
    private fun showRuleView() {
        binding.tvDescription.visibility = View.GONE
        binding.svPaymentAgreement.visibility = View.GONE
        binding.tvRule.visibility = View.VISIBLE

        binding.tvBtnAgree.text = "请先阅读试用规则(3s)"
        startCountDown()

        binding.tvBtnAgree.isClickable = false
        binding.tvBtnAgree.background = DrawableCreator.Builder()
            .setGradientColor(
                Color.parseColor("#80A230FF"),
                Color.parseColor("#803656FF")
            )
            .setCornersRadius(1000f)
            .setGradientAngle(45)
            .build()
        // With a DTO, the text has four numbered lines, and the first and fourth come from DTO
        // fields. Without one, it has a leading blank line and then two numbered lines.
        binding.tvRule.text = buildString {
            if (agreementDto != null) {
                append("1、${agreementDto!!.firstPurchaseStr}")
                append("\n2、续费前提醒").append("\n")
                append("3、试用到期前24小时进行自动续费扣款").append("\n")
                    .append("4、${agreementDto!!.signRenewStr}")
            } else {
                append("\n")
                append("1、续费前提醒").append("\n")
                    .append("2、试用到期前24小时进行自动续费扣款")
            }

        }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig.TO_BOTTOM
        ).toShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig.FROM_BOTTOM
        ).toShow()
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling and clearing the timer stops any further tick or finish callbacks from
        // writing to the button once the dialog is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        binding.webView.destroy()
        // Cancelling the scope stops the agreement-loading block if it is still running.
        scope?.cancel()
    }

    override fun onBeforeShow(): Boolean {
        return super.onBeforeShow()
    }


    /**
     * Puts the app name into both agreement titles in the description text. It then loads the same
     * agreement URL into both web views at 85% text zoom, resolving it with toAbsoluteUrl for one
     * view and toH5Url for the other.
     */
    private fun loadAgreement() = scope {
        val name = AppUtils.getAppName()
        val text =
            "《${name}付费会员服务协议》和《${name}自动续费服务协议》"
        binding.tvDescription.text = text
        binding.webView.settings.textZoom = 85
        binding.webView.loadUrl(ApiConfig.toAbsoluteUrl(AgreementUrls.getAgreementUrl()))
        binding.webView2.settings.textZoom = 85
        binding.webView2.loadUrl(ApiConfig.toH5Url(AgreementUrls.getAgreementUrl()))
    }
}
