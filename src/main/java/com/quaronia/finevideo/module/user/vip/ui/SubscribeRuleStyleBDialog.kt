/*
 * Shows a two-step popup before a subscription payment. show() builds the dialog, stores the agree
 * callback and the AgreementDto, then displays it. onViewCreated binds the layout and fills it
 * with consent text whose two links open agreement pages. The first agree tap sets isAgreed and
 * swaps in the rule list with a three-second countdown, during which the button is not clickable;
 * a later tap runs the callback and dismisses. isAgreed and the button's clickable flag together
 * decide which event the close button reports, and dismiss stops any running timer.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSubscribeRuleStyleBBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow
import unnamed.AgreementUrls
import unnamed.ApiConfig
import unnamed.EventTracker

/**
 * 描述：支付宝订阅规则说明弹窗
 */
class SubscribeRuleStyleBDialog : BasePopupWindow {

    constructor(context: Context) : super(context)

    constructor(fragment: Fragment) : super(fragment)

    /**
     * Back press and outside taps are turned off, so the close icon and the agree button are the
     * only ways out handled here.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_subscribe_rule_style_b))
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOverlayNavigationBar(true)
    }

    /**
     * Bound in onViewCreated, and the click handlers and timer callbacks all read it, so none of
     * them may run before that.
     */
    private lateinit var binding: DialogSubscribeRuleStyleBBinding
    private var onAgreeClickListener: (() -> Unit)? = null
    private var agreementDto: AgreementDto? = null
    /**
     * False while the consent text shows. The first agree tap sets it, nothing resets it, and it
     * selects between the two steps.
     */
    private var isAgreed = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Counts 3000 ms in 1000 ms ticks and keeps the timer so dismiss can cancel it.
     */
    private fun startCountDown() {
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the time left up to whole seconds for the label: 2600 ms gives 3, 1400 ms
                // gives 2, and anything under 1000 gives 1.
                val rem = when {
                    millisUntilFinished >= 2000 -> 3
                    millisUntilFinished >= 1000 -> 2
                    else -> 1
                }
                binding.tvBtnAgree.text = "请先阅读规则（${rem}s）"
            }

            // The button becomes clickable again only here, so the pay step waits the full three
            // seconds.
            override fun onFinish() {
                binding.tvBtnAgree.text = "同意并支付"
                binding.tvBtnAgree.isClickable = true
            }
        }.start()
    }

    companion object {
        /**
         * Both fields are set before showPopupWindow() because the agree step reads the listener and the dto
         * later.
         */
        fun show(context: Context, onAgreeClickListener: () -> Unit, agreementDto: AgreementDto?) {
            SubscribeRuleStyleBDialog(context).apply {
                this.onAgreeClickListener = onAgreeClickListener
                this.agreementDto = agreementDto
            }.showPopupWindow()
        }

        fun show(fragment: Fragment, onAgreeClickListener: () -> Unit, agreementDto: AgreementDto?) {
            SubscribeRuleStyleBDialog(fragment).apply {
                this.onAgreeClickListener = onAgreeClickListener
                this.agreementDto = agreementDto
            }.showPopupWindow()
        }
    }

    private val appName: String
        get() = context.getString(R.string.app_name)

    /**
     * Replaces each URLSpan from the HTML. Its click string is the href value, which picks the
     * agreement page opened in CommonH5Activity through the h5Url extra.
     */
    private class AgreementSpan(
        private val clickString: String,
        mContext: Context
    ) : ClickableSpan() {
        // Held weakly so a span left on a TextView does not keep the context alive. When the
        // reference is cleared, a click does nothing.
        private var context_: WeakReference<Context> = WeakReference<Context>(mContext)

        override fun onClick(widget: View) {

            if (clickString == "PaymentAgreement") {
                context_.get()?.let {
                    val intent = Intent(it, CommonH5Activity::class.java).apply {
                        putExtra("h5Url", AgreementUrls.getPaymentAgreementUrl(ApiConfig.getInstance()))
                    }
                    it.startActivity(intent)
                }
            } else if (clickString == "AutoRenewalAgreement") {

                context_.get()?.let {
                    val intent = Intent(it, CommonH5Activity::class.java).apply {
                        putExtra("h5Url", AgreementUrls.getAutoRenewalAgreementUrl(ApiConfig.getInstance()))
                    }
                    it.startActivity(intent)
                }
            }
        }

        // Draws the link black with no underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#000000")
        }
    }

    /**
     * Builds the consent sentence as HTML, with the app name inside both agreement titles. The
     * href values PaymentAgreement and AutoRenewalAgreement are the keys AgreementSpan matches on.
     */
    private fun setupAgreementText() {
        val htmlText = StringBuilder()
            .append("<font color=\"#5F6167\">如需开通请先同意</font>")
            .append(
                "<a style=\"text-decoration:none;\" href='PaymentAgreement'>" +
                        "<font color=\"#000000\">" +
                        "《${appName}付费会员协议》" +
                        "</font></a>"
            )
            .append("<font color=\"#5F6167\">和</font>")
            .append(
                "<a style=\"text-decoration:none;\" href='AutoRenewalAgreement'>" +
                        "<font color=\"#000000\">" +
                        "《${appName}自动续费服务协议》"
            )

        binding.tvContent.text = (Html.fromHtml(htmlText.toString()))
        binding.tvContent.highlightColor = Color.TRANSPARENT
        // ClickableSpan taps reach onClick only through LinkMovementMethod. The transparent
        // highlight hides the press colour.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // replace link span
        val content = binding.tvContent.text
        val end = content.length
        val spannable = binding.tvContent.text as Spannable
        val urlSpans = spannable.getSpans(0, end, URLSpan::class.java)
        val spannableBuilder = SpannableStringBuilder(content)
        // clearSpans removes every span from the copy, font colours included, so the final text
        // carries only the AgreementSpans set below, at the ranges the URLSpans covered.
        spannableBuilder.clearSpans()
        urlSpans.forEach {
            val span = AgreementSpan(it.url, context)
            spannableBuilder.setSpan(span, spannable.getSpanStart(it), spannable.getSpanEnd(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvContent.text = spannableBuilder
    }

    /**
     * Only the first agree tap reaches this second step. The button is made unclickable just after
     * the timer starts, and onFinish turns it back on.
     */
    private fun showRuleContent() {
        binding.tvTitle.text = "使用订阅规则说明"
        binding.tvBtnAgree.text = "请先阅读规则（3s）"
        startCountDown()
        binding.tvBtnAgree.isClickable = false
        // @formatter:off
        val stringBuilder = StringBuilder()
        // With a dto the list has four items, the first and last taken from its strings. Without
        // one it starts with a blank line and has two items.
        agreementDto?.let {
            stringBuilder.append("1. ${it.firstPurchaseStr}")
                .append("\n2. 续费前提醒\n3. 试用到期前24小时进行自动续费扣款\n")
                .append("4. ${it.signRenewStr}")
        } ?: let {
            stringBuilder.append("\n")
                .append("1. 续费前提醒").append("\n")
                .append("2. 试用到期前24小时进行自动续费扣款")
        }
        // @formatter:on
        binding.tvContent.text = (stringBuilder)
    }

    private fun onCloseClick(view: View?) {
        if (!isAgreed) {
            EventTracker.trackPopupClickWithSource(
                "支付宝合规弹窗协议说明弹窗",
                "关闭",
                null
            )
        } else {
            // After agreeing, an unclickable button means the countdown is still running, and that
            // picks the event name.
            if (binding.tvBtnAgree.isClickable) {
                EventTracker.trackPopupClickWithSource(
                    "支付宝收费说明弹窗-无倒计时",
                    "关闭",
                    null
                )

            } else {
                EventTracker.trackPopupClickWithSource(
                    "支付宝收费说明弹窗-有倒计时",
                    "关闭",
                    null
                )
            }
        }
        dismiss()
    }

    private fun onAgreeClick(view: View?) {

        // The first tap only moves to the rule step. The listener is called only by a later tap,
        // once the button is clickable.
        if (!isAgreed) {
            EventTracker.trackPopupClickWithSource(
                "支付宝合规弹窗协议说明弹窗",
                "同意并继续",
                null
            )
            isAgreed = true

            showRuleContent()
            return
        }

        onAgreeClickListener?.invoke()
        EventTracker.trackPopupClickWithSource(
            "支付宝收费说明弹窗-无倒计时",
            "同意并支付",
            null
        )
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Both close and pay end in dismiss, so the timer is stopped there and no tick writes to the
        // binding afterwards.
        countDownTimer?.cancel()
        countDownTimer = null
    }



    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSubscribeRuleStyleBBinding.bind(contentView)
        // The consent text is set once here, so every new dialog opens on the first step.
        setupAgreementText()
        binding.ivBtnClose.setOnClickListener {
            onCloseClick(it)
        }
        binding.tvBtnAgree.setOnClickListener {
            onAgreeClick(it)
        }
    }

}
