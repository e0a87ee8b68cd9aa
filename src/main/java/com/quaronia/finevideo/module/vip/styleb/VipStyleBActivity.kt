/*
 * Full-screen membership purchase page: it shows subscription plans loaded through VipVM, lets the
 * user pick a plan and a payment channel, renders agreement text with tappable links, and places
 * an order through AppContextProvider.orderWithCommodity. Plan data flows from planListLiveData
 * into bindPlans, then selectPlan, which updates both the channel rows and the agreement text. The
 * buy button may first show a rule dialog, then buyVipAfterRule checks the agreement and login
 * before submitOrder runs. A failed order opens a retention dialog whose confirm callback
 * re-enters the same buy path. The page also loops an animation over recent purchase records and
 * handles the version-update dialog callbacks.
 */
package com.quaronia.finevideo.module.vip.styleb

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.ActivityVipStyleBBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.user.vip.ui.FullPageStyleBVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.SubscribeRuleDialog
import com.quaronia.finevideo.module.user.vip.ui.SubscribeRuleStyleBDialog
import com.quaronia.finevideo.module.vip.styleb.adapter.VipStyleBBannerAdapter
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.VipVM
import com.polestar.core.base.services.function.FunctionInnerBuy
import com.polestar.core.base.services.function.common.CommonResp
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AgreementUrls
import unnamed.ApiConfig
import unnamed.AppContextProvider
import unnamed.EventTracker
import unnamed.FastClickHelper
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.RxBus
import com.blankj.utilcode.util.ServiceUtils
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.UserSessionManager
import unnamed.AbTestManager
import unnamed.Md5Utils
import unnamed.dp2px
import kotlinx.coroutines.Dispatchers

/**
 * Acts as the listener for both NewVersionDialog and BuyVipCancelDialog, so those dialogs call
 * back into onConfirmUpdate, onCancelUpdate and onBuyVipConfirm here.
 */
class VipStyleBActivity : BaseVBActivity<ActivityVipStyleBBinding, VipVM>(),
    NewVersionDialog.UpdateListener,
    BuyVipCancelDialog.ConfirmListener {

    /**
     * Fade animator for the recent-record strip. The loop reuses it by resetting its values. It is
     * cancelled before each restart and again in onDestroy.
     */
    private var alphaAnimator: ObjectAnimator? = null

    /**
     * Flipped at the end of every strip animation. It is false while a record fades in and true
     * while it fades out, so the end listener can tell which phase comes next.
     */
    private var recordShowing = false
    /**
     * Kept after showVersionDialog so the update callbacks can dismiss the same dialog instance.
     */
    private var newVersionDialog: NewVersionDialog? = null

    private var disposable: Disposable? = null

    private var animatorSet: AnimatorSet? = null

    /**
     * Drives the record loop: its end listener rewrites the ranges of both animators and restarts
     * them.
     */
    private var translationAnimator: ObjectAnimator? = null

    /**
     * Built on the first failed order. It reads getTrackSource at that moment, which comes after
     * initListener has already called initFromIntent.
     */
    private val mBuyVipCancelDialog by lazy { BuyVipCancelDialog(this, this, viewModel.getTrackSource()) }

    private fun closeActivity() {
        finish()
    }

    /**
     * Used by the back button and by swipe-back, so a caller that started this page for a result
     * gets RESULT_CANCELED.
     */
    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Runs from the order success callback. It sets RESULT_OK before showing the dialog, so the
     * caller gets OK even if the user leaves without confirming.
     */
    private fun onBuySuccess(commodityProperty: String) {
        // The payment callback can arrive after the page has started finishing, and a dialog must
        // not be shown on a dead window.
        if (isDestroyed || isFinishing) return
        setResult(Activity.RESULT_OK)
        viewModel.setOrderResult(true, commodityProperty)
        BuyVipSuccessDialog(
            this,
            false,
            object : BuyVipSuccessDialog.OnConfirmListener {
                override fun onConfirm() {
                    // needVipGate(true) chooses between opening login and closing the page. Event
                    // 10002 is posted in both cases, after that choice.
                    if (UserSessionManager.needVipGate(true)) {
                        LoginActivity.start(this@VipStyleBActivity)
                    } else {
                        closeActivity()
                    }
                    RxBus.getInstance().post(MessageEvent<Any>(10002))
                }
            }
        ).showPopupWindow()
    }

    /**
     * Order matters: the channel checkboxes are set before updateAgreementText, because the
     * auto-renew wording reads cbPaymentAlipay's checked state.
     */
    private fun selectPlan(position: Int, plan: VIPSubscribePlanItem) {
        planListAdapter.setSelectedPosition(position)
        viewModel.selectedPlan = plan
        updatePaymentChannels(plan)
        updateAgreementText(plan)
    }

    /**
     * Resets both channel rows, then shows only the channels the plan offers and preselects the
     * first one. The click listeners are re-registered so they capture the current plan.
     */
    private fun updatePaymentChannels(plan: VIPSubscribePlanItem) {
        val channels = plan.payChannel
        binding.clPaymentAlipay.isVisible = false
        binding.clPaymentWechat.isVisible = false
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false

        // With no channels, both rows stay hidden and viewModel.payChannel keeps whatever value
        // the previous plan set.
        if (channels.isEmpty()) return

        // The first channel becomes the default, and a single-channel plan is treated as
        // auto-renew. For example, [2] gives payChannel 2 with auto-renew true, while [1, 2] gives
        // payChannel 1 with auto-renew false.
        val defaultChannel = channels[0].channelCode
        viewModel.payChannel = defaultChannel
        viewModel.isAutoRenewEnabled = (channels.size == 1)

        // Special case of a single channel with code 1: both rows are marked visible, but their
        // container llPaymentContainer is hidden.
        if (viewModel.isAutoRenewEnabled && channels[0].channelCode == 1) {
            binding.llPaymentContainer.isVisible = false
            binding.clPaymentAlipay.isVisible = true
            binding.clPaymentWechat.isVisible = true
        } else {
            binding.llPaymentContainer.isVisible = true
            binding.viewMultiPaymentGap.isVisible = !viewModel.isAutoRenewEnabled
            // Only codes 1 (the cbPaymentWechat row) and 2 (the cbPaymentAlipay row) produce a
            // row; any other code is ignored. The checkbox matching the default channel starts
            // checked.
            channels.forEach { channel ->
                when (channel.channelCode) {
                    1 -> {
                        binding.clPaymentWechat.isVisible = true
                        if (defaultChannel == 1) {
                            binding.cbPaymentWechat.isChecked = true
                            updateAgreementText(plan)
                        }
                    }
                    2 -> {
                        binding.clPaymentAlipay.isVisible = true
                        if (defaultChannel == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                            updateAgreementText(plan)
                        }
                    }
                }
            }
        }

        // A tap while auto-renew is on, or on the already selected channel, re-asserts the check
        // without switching channel. Otherwise the other box is unchecked and payChannel moves to
        // 2. The agreement text is rebuilt in both cases.
        binding.cbPaymentAlipay.setOnClickListener {
            if (viewModel.isAutoRenewEnabled || viewModel.payChannel == 2) {
                binding.cbPaymentAlipay.isChecked = true
                updateAgreementText(plan)
            } else {
                binding.cbPaymentWechat.isChecked = false
                viewModel.payChannel = 2
                updateAgreementText(plan)
            }
        }
        // A tap on the whole row is forwarded to its checkbox, so both targets share one handler.
        binding.clPaymentAlipay.setOnClickListener {
            binding.cbPaymentAlipay.performClick()
        }

        // Mirror of the cbPaymentAlipay handler for channel code 1.
        binding.cbPaymentWechat.setOnClickListener {
            if (viewModel.isAutoRenewEnabled || viewModel.payChannel == 1) {
                binding.cbPaymentWechat.isChecked = true
                updateAgreementText(plan)
            } else {
                binding.cbPaymentAlipay.isChecked = false
                viewModel.payChannel = 1
                updateAgreementText(plan)
            }
        }
        binding.clPaymentWechat.setOnClickListener {
            binding.cbPaymentWechat.performClick()
        }
    }

    /**
     * An empty list hides the strip. Otherwise the animation start is posted to a later main-loop
     * turn, because the animation distance is read from the container's measured height.
     */
    private fun showRecentVipRecords(lamps: List<RecentVipRecordResponse.LampsBean>) {
        if (lamps.isEmpty()) {
            binding.clRecentVipRecord.isVisible = false
        } else {
            binding.clRecentVipRecord.post {
                startVipRecordAnimator(lamps)
            }
        }
    }

    /**
     * Renders a fresh plan list. The price label comes only from the first plan, and the
     * previously chosen index is reselected after clamping.
     */
    private fun bindPlans(response: VIPSubscribePlanResponse) {
        // With no plans, the price row is hidden and the adapter is cleared. selectPlan is not
        // called, so viewModel.selectedPlan keeps its earlier value.
        if (response.isEmpty()) {
            binding.llSubscribePlanPrice.isInvisible = true
            planListAdapter.setNewData(arrayListOf())
            return
        }

        // The price shown is the "amountStr" field of the first plan's configJson. Empty or
        // unparsable JSON hides the row but keeps its space (INVISIBLE).
        val configJson = response[0].configJson
        if (TextUtils2.isNotEmpty(configJson)) {
            try {
                val jsonObject = JSONObject(configJson!!)
                val priceStrV2 = jsonObject.optString("amountStr")
                binding.tvSubscribePlanPrice.text = priceStrV2
                binding.llSubscribePlanPrice.visibility = View.VISIBLE
            } catch (e: Exception) {
                binding.llSubscribePlanPrice.visibility = View.INVISIBLE
            }
        } else {
            binding.llSubscribePlanPrice.visibility = View.INVISIBLE
        }

        planListAdapter.setNewData(response)
        // Keeps the stored index inside the new list. For example, index 3 against two plans
        // (lastIndex 1) falls back to 0.
        if (viewModel.lastSelectedPosition > response.lastIndex) {
            viewModel.lastSelectedPosition = 0
        }
        selectPlan(viewModel.lastSelectedPosition, response[viewModel.lastSelectedPosition])
    }

    /**
     * Sets up the banner pager with five fixed pages, bound to this activity's lifecycle.
     * Indicator sizes are converted from 4dp and 10dp, with translucent and solid white colors.
     */
    private fun initBanner() {
        val margin = 10.dp2px(this@VipStyleBActivity)
        val revealWidth = 4.dp2px(this@VipStyleBActivity)

        val indicator = Color.parseColor("#4dFFFFFF")
        val checkedIndicator = Color.WHITE
        binding.bvpVipBanner.apply {
            setLifecycleRegistry(lifecycle)
            setIndicatorStyle(4)
            setIndicatorSlideMode(4)
            setIndicatorSliderWidth(revealWidth, margin)
            setIndicatorSliderGap(revealWidth)
            setIndicatorSliderColor(indicator, checkedIndicator)
            setAdapter(mBannerAdapter)
            refreshData(listOf(1, 2, 3, 4, 5))
            create()
        }
    }

    /**
     * Builds the agreement line and the buy button label for the plan. It is called again whenever
     * the channel checkbox changes, because the auto-renew wording depends on it.
     */
    private fun updateAgreementText(plan: VIPSubscribePlanItem) {
        if (viewModel.isShowAgreement) {
            binding.cbPaymentAgreement.isVisible = true
        } else {
            binding.cbPaymentAgreement.isVisible = false
        }

        // Auto-renew wording applies only when the plan's commodityProperty is "TYPE_AUTO_RENEWAL"
        // and the cbPaymentAlipay box is currently checked.
        val isShowAutoRenew = plan.commodityProperty == "TYPE_AUTO_RENEWAL" && binding.cbPaymentAlipay.isChecked

        val spannable = SpannableStringBuilder()

        // Priority order: server-provided complianceCopywrite, then the auto-renew sentence (price
        // with "¥" stripped), then the plain payment-agreement sentence.
        val agreementText: String = if (TextUtils2.isNotEmpty(plan.complianceCopywrite)) {
            plan.complianceCopywrite
        } else if (isShowAutoRenew) {
            "开通会员代表接受《${getString(R.string.app_name)}付费协议》和《自动续费服务协议》，到期后以${
                plan.deductionMoney?.replace("¥", "")
            }自动续费，可随时取消"
        } else {
            "开通会员代表接受《${getString(R.string.app_name)}付费协议》"
        }

        spannable.append(agreementText)

        // Spans are attached only when both bracket marks exist, and this includes server copy.
        // The first span runs from the first 《 to the first 》 inclusive. For example, in "ab《c》"
        // the indexes are 2 and 4, so the span covers [2, 5).
        if (spannable.contains("《") && spannable.contains("》")) {
            spannable.setSpan(
                paymentAgreementClickSpan,
                spannable.indexOf("《"),
                spannable.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Makes the text before the first bracket act as a tap on the agreement checkbox,
            // drawn grey and without underline.
            val contUseSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.cbPaymentAgreement.performClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#B7B8BE")
                }
            }

            // Applies the second link only if "和" exists and comes before "到". The span covers
            // everything between them, which in the built sentence is the second bracketed title
            // plus the comma.
            if (isShowAutoRenew && spannable.indexOf("和") in 0 until spannable.indexOf("到")) {
                spannable.setSpan(
                    autoRenewalAgreementClickSpan,
                    spannable.indexOf("和") + 1,
                    spannable.indexOf("到"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannable.setSpan(
                contUseSpan,
                0,
                spannable.indexOf("《"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod is what lets ClickableSpan receive taps. The transparent highlight
        // stops the tapped span from flashing a background.
        binding.tvPaymentAgreement.apply {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }

        // The server-provided buttonText wins; otherwise the default string resource is used.
        val buttonText = if (TextUtils2.isNotEmpty(plan.buttonText)) {
            plan.buttonText
        } else {
            getString(R.string.join_vip_immediately)
        }

        //立即开通
        binding.tvJoinVipImmediately.text = buttonText
    }

    /**
     * Final purchase gate, reached directly or through a rule dialog's accept callback. It needs
     * the agreement checked (when shown) and passes a login condition before ordering.
     */
    private fun buyVipAfterRule() {
        AppContextProvider.reportStatus(10965, "1")
        // Only blocks when the agreement checkbox is shown; with the agreement hidden, the
        // purchase proceeds unchecked.
        if (!binding.cbPaymentAgreement.isChecked && viewModel.isShowAgreement) {
            ToastUtils2.showToastLong(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }

        // The login prompt triggers only when not logged in and
        // UserSessionManager.isVipWithValidPhone() is true. Any other state proceeds to the order.
        if (!AgreementUrls.instance.isLoggedIn() && UserSessionManager.isVipWithValidPhone()) {
            ToastUtils2.showToastRes(R.string.please_login, this@VipStyleBActivity)
            LoginActivity.start(this)
            return
        }

        // setPaymentPending(true) runs after submitOrder has returned, so it is set once the
        // asynchronous order call has been issued.
        submitOrder()
        viewModel.setPaymentPending(true)
    }

    /**
     * Places an order for the selected plan with quantity 1. It returns at once when no plan is
     * selected.
     */
    private fun submitOrder() {
        val selectedPlan = viewModel.selectedPlan ?: return
        // Only code 2 takes this branch. Every other payChannel value, including 1, goes to the
        // channel-1 branch below.
        val isAlipay = (viewModel.payChannel == 2) // 2 确实是支付宝

        if (isAlipay) {
            viewModel.recordPayment(
                selectedPlan.unitPrice, "支付宝",
                selectedPlan.commodityName, selectedPlan.commodityId,
                selectedPlan.commodityProperty
            )

            val orderConfig = FunctionInnerBuy.OrderConfig().apply {
                commodityID = selectedPlan.commodityId
                commodityNum = 1
            }

            // The success lambda runs onBuySuccess. The failure lambda shows the retention dialog
            // (only while the page is alive), a toast, and records the failure with the response
            // message.
            AppContextProvider.getInstance().orderWithCommodity(this, 2, orderConfig, {
                onBuySuccess(selectedPlan.commodityProperty)
            }, { commonResp: CommonResp ->
                if (!isDestroyed && !isFinishing) {
                    mBuyVipCancelDialog.showWithPrice(selectedPlan.unitPrice)
                }
                ToastUtils2.showToast("支付失败", this)
                viewModel.setOrderResult(false, commonResp.message)
                // Only this channel's failure path writes an error log entry.
                Logger.log(6, "VipActivity", "下单失败, msg :" + commonResp.message, null)
            })
        } else {
            viewModel.recordPayment(
                selectedPlan.unitPrice, "微信",
                selectedPlan.commodityName, selectedPlan.commodityId,
                selectedPlan.commodityProperty
            )

            val orderConfig = FunctionInnerBuy.OrderConfig().apply {
                commodityID = selectedPlan.commodityId
                commodityNum = 1
            }

            // Same flow as above with channel code 1 passed to the order call.
            AppContextProvider.getInstance().orderWithCommodity(this, 1, orderConfig, {
                onBuySuccess(selectedPlan.commodityProperty)
            }, { commonResp: CommonResp ->
                if (!isDestroyed && !isFinishing) {
                    mBuyVipCancelDialog.showWithPrice(selectedPlan.unitPrice)
                }
                ToastUtils2.showToast("支付失败", this)
                viewModel.setOrderResult(false, commonResp.message)
            })
        }
    }

    /**
     * Uses the "首页" label string and registers this activity as the update listener.
     */
    private fun showVersionDialog(bean: CheckVersionResponse.Config) {
        newVersionDialog = NewVersionDialog(this@VipStyleBActivity, bean, "首页", this@VipStyleBActivity)
        newVersionDialog?.showPopupWindow()
    }

    /**
     * Shows a random recent record and runs fade-in plus slide-down animations. The end listener
     * of the translation animator then alternates a 3-second hold and fade-out with loading a new
     * random record and fading it in. Callers guarantee the list is not empty.
     */
    private fun startVipRecordAnimator(lamps: List<RecentVipRecordResponse.LampsBean>) {
        // Stops any earlier loop so that two listeners do not race on the same views.
        alphaAnimator?.cancel()
        translationAnimator?.cancel()
        binding.clRecentVipRecord.visibility = View.VISIBLE
        // 展示数据
        var bean = lamps[Random().nextInt(lamps.size)]

        // The avatar is loaded as a bordered circle, so the record shows a round portrait.
        val headUrl = bean.userHeadUrl
        ImageLoader.instance.loadBorderCircle(this@VipStyleBActivity, headUrl, binding.ivRecentVipRecordHead, true, false)
        // Names are cut to four characters before "…". For example, "abcdefg" with 12 minutes
        // gives "abcd…12分钟前".
        val shortName = bean.userName.take(4)
        val str1 = shortName + "…" + bean.timeMinutes + "分钟前"
        binding.tvRecentVipRecordContent.text = str1

        val str2 = "开通了" + bean.vipPackage
        binding.tvRecentVipRecordRight.text = str2

        // 动画
        val viewBlockHeight = binding.clRecentVipRecord.measuredHeight / 2
        // Half the container's measured height is the slide distance. With an 80px strip, fade-in
        // moves 0→40px and fade-out moves 40→80px.
        alphaAnimator = ObjectAnimator.ofFloat(binding.clRecentVipRecord, "alpha", 0f, 1f)
        alphaAnimator?.apply {
            duration = 750
        }

        translationAnimator = ObjectAnimator
            .ofFloat(binding.clRecentVipRecord, "translationY", 0f, viewBlockHeight.toFloat())
            .apply {
                duration = 750
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The block only runs while the page is resumed, so the loop pauses in the
                        // background and continues on return.
                        lifecycleScope.launchWhenResumed {
                            alphaAnimator?.cancel()
                            // When true, the fade-out has just finished: a new record is loaded,
                            // the view is reset to 0, and the fade-in ranges are restored.
                            if (recordShowing) {
                                bean = lamps[Random().nextInt(lamps.size)]
                                val headImgUrl = bean.userHeadUrl
                                ImageLoader.instance.loadBorderCircle(this@VipStyleBActivity, headImgUrl, binding.ivRecentVipRecordHead, true, false)
                                val shortName = bean.userName.take(4)
                                val str1 = shortName + "…" + bean.timeMinutes + "分钟前"
                                binding.tvRecentVipRecordContent.text = str1
                                val str2 = "开通了" + bean.vipPackage
                                binding.tvRecentVipRecordRight.text = str2

                                binding.clRecentVipRecord.translationY = 0f
                                translationAnimator?.setFloatValues(0f, viewBlockHeight.toFloat())
                                alphaAnimator?.setFloatValues(0f, 1f)
                            } else {
                                // Only the 3-second hold happens here. The coroutine returns to
                                // the lifecycle scope before the animators are touched again.
                                withContext(Dispatchers.IO) {
                                    delay(3000)
                                }
                                translationAnimator?.setFloatValues(
                                    viewBlockHeight.toFloat(),
                                    viewBlockHeight.toFloat() * 2
                                )
                                alphaAnimator?.setFloatValues(1f, 0f)
                            }
                            // Toggled after the ranges are set, so the next end event takes the
                            // other branch.
                            recordShowing = !recordShowing
                            alphaAnimator?.start()
                            translationAnimator?.start()
                        }
                    }
                })
            }
        // This set starts only the first cycle; later cycles restart the two animators directly.
        AnimatorSet().apply {
            playTogether(alphaAnimator, translationAnimator)
        }.start()
    }

    /**
     * 检查版本
     */
    private fun checkState() {
        // The version check only runs when the view model reports it is needed. Its result reaches
        // showVersionDialog through configLiveData.
        if (viewModel.isNeedToCheckVersion()) {
            viewModel.checkVersion()
        }
    }

    /**
     * 按钮缩放动画
     */
    private fun startBuyButtonPulse() {
        // Pulses the buy button on both axes between 95% and 100%, reversing every 300ms forever.
        // The set is stored so onDestroy can cancel it.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.clBuyVip, "scaleY", 0.95f,1f)
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE)
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE)
        scaleXAnimator.setDuration(300)

        val scaleYAnimator = ObjectAnimator.ofFloat(binding.clBuyVip, "scaleX", 0.95f, 1f)
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE)
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE)
        scaleYAnimator.setDuration(300)

        animatorSet = AnimatorSet().apply {
            playTogether(
                scaleXAnimator,
                scaleYAnimator
            )
        }
        animatorSet?.start()
    }

    private val mBannerAdapter by lazy { VipStyleBBannerAdapter() }

    /**
     * Sets up a horizontal plan list with left insets: 16dp for child index 0 and 10.5dp for the
     * others.
     */
    private fun initVIPSubscribePlanList() {
        binding.rvSubscribePlan.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val index = binding.rvSubscribePlan.indexOfChild(view)
                if (index != 0) {
                    outRect.left = 10.5f.dp2px(this@VipStyleBActivity)
                } else {
                    outRect.left = 16.dp2px(this@VipStyleBActivity)
                }
            }
        })
        binding.rvSubscribePlan.layoutManager =
            LinearLayoutManager(this@VipStyleBActivity, RecyclerView.HORIZONTAL, false)
        planListAdapter.bindToRecyclerView(binding.rvSubscribePlan)
        binding.rvSubscribePlan.adapter = planListAdapter
    }

    /**
     * Only when the view model reports out-of-trial mode and AppContext is not ready: it changes
     * the buy label and shows the out-of-trial container.
     */
    private fun showOutOfTrialBanner() {
        if (viewModel.isOutOfTrialMode() && !AppContext.instance.isReady()) {
            binding.tvJoinVipImmediately.text = "开通会员解锁所有功能"
            binding.llOutOfTrialContainer.isVisible = true
        }
    }

    /**
     * Sets up the list before the plan request, then starts the record fetch, banner, pulse and
     * version check. Results arrive through the observers registered in initListener.
     */
    override fun initView() {
        initVIPSubscribePlanList()
        viewModel.fetchPlanList()
        viewModel.fetchRecentVipRecord()
        initBanner()
        startBuyButtonPulse()
        showOutOfTrialBanner()
        checkState()
    }

    override fun initListener() {
        // Runs first so that every later getTrackSource and order-source call sees the launch
        // extras.
        viewModel.initFromIntent(intent)
        binding.ivBack.setOnClickListener {
            EventTracker.instance.trackPopupClickWithSource(
                VIP_DIALOG_PAGE_NAME,
                "返回按钮",
                viewModel.getTrackSource()
            )
            finishCancelled()
        }
        binding.ivCustomService.setOnClickListener {
            EventTracker.instance.trackPopupClickWithSource(
                VIP_DIALOG_PAGE_NAME,
                "客服入口",
                viewModel.getTrackSource()
            )
            CommonWebActivity.start(this, ApiConfig.Instance.getCustomerServiceUrl())
        }
        // Fast repeat taps are dropped. The order source is the launch extra, falling back to the
        // track source.
        binding.clBuyVip.setOnClickListener {
            if (FastClickHelper.isFastClick()) return@setOnClickListener
            val orderSource = intent.getStringExtra("key_order_source")
            viewModel.setOrderSource(orderSource ?: viewModel.getTrackSource())
            viewModel.trackBuyClick()
            // With the rule-dialog flag on and an agreementDto present, one of two rule dialogs is
            // shown and buyVipAfterRule runs only from its accept callback. Every other path calls
            // it directly.
            if (AbTestManager.instance.getBoolean("ABTest-subscribeRuleDialog", false)) {
                if (viewModel.selectedPlan?.agreementDto != null) {
                    val selectedPlan = viewModel.selectedPlan
                    if (selectedPlan != null) {
                        if (AbTestManager.instance.isEnabled("ABTest-subscribeRuleDialogNewStyle")) {
                            SubscribeRuleStyleBDialog.show(this, { buyVipAfterRule() }, selectedPlan.agreementDto)
                        } else {
                            SubscribeRuleDialog.show(this, { buyVipAfterRule() }, selectedPlan.agreementDto)
                        }
                    }
                } else {
                    buyVipAfterRule()
                }
            } else {
                buyVipAfterRule()
            }
        }
        // Every new plan list rebinds the adapter and reapplies the selection.
        viewModel.planListLiveData.observe(this) {
            bindPlans(it)
        }
        viewModel.recentVipRecordLiveData.observe(this) {
            // Null or empty records leave the strip as it is, without hiding it.
            if(it != null &&  it.lamps.isNotEmpty()) {
                showRecentVipRecords(it.lamps)
            }
        }
        // Each emitted config opens a new update dialog and replaces the stored reference.
        viewModel.configLiveData.observe(this) {
            showVersionDialog(it)
        }
    }

    /**
     * Transparent status bar with dark icons drawn over the page content.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    /**
     * Handles only request code 1026 and only with RESULT_OK. Every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1026 ->
                if (resultCode == Activity.RESULT_OK) {
                    // An explicit isLoginClose=true extra closes the page. Otherwise the page
                    // finishes if the user is still not logged in.
                    if (data != null && data.hasExtra("isLoginClose") && data.getBooleanExtra("isLoginClose", false)) {
                        closeActivity()
                        return
                    }
                    if (!AgreementUrls.instance.isLoggedIn()) {
                        finish()
                    }
                }

            else -> {}
        }
    }

    /**
     * Link style shared by the payment agreement bracket. A tap opens the payment agreement page
     * for the current environment in CommonH5Activity.
     */
    private val paymentAgreementClickSpan by lazy {
        object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#5F6167")
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@VipStyleBActivity, CommonH5Activity::class.java)
                intent.putExtra("h5Url", ApiConfig.Instance.paymentUrl(AgreementUrls.instance.environment))
                startActivity(intent)
            }
        }
    }

    /**
     * Link for the auto-renew bracket. It opens the auto-renewal agreement page for the current
     * environment.
     */
    private val autoRenewalAgreementClickSpan by lazy {
        object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#5F6167")
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@VipStyleBActivity, CommonH5Activity::class.java)
                intent.putExtra("h5Url", ApiConfig.Instance.autoRenewalUrl(AgreementUrls.instance.environment))
                startActivity(intent)
            }
        }
    }


    /**
     * A tap stores the index in the view model before selecting, so the next bindPlans call
     * reselects the same position.
     */
    private val planListAdapter by lazy {
        FullPageStyleBVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val plan = getItem(position)
                // Null items are skipped, which leaves the selection unchanged.
                if (plan != null) {
                    viewModel.lastSelectedPosition = position
                    selectPlan(position, plan)
                }
            }
        }
    }

    /**
     * 更新版本
     */
    override fun onConfirmUpdate() {
        // 后台正在下载
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            // A running download service blocks starting a second download.
            ToastUtils2.showToast("后台下载中", this)
            return
        }
        // Without both a download URL and a version name, the dialog is just dismissed.
        if (TextUtils2.isNotEmpty(viewModel.updateConfig?.downUrl) && TextUtils2.isNotEmpty(viewModel.updateConfig?.versionName)) {
            // forceUpdate == 1 keeps the dialog open after install or download, so the user cannot
            // continue past it.
            val forceUpdate = viewModel.updateConfig?.forceUpdate == 1
            val filePath =
                FileUtils.getApkFilePath(viewModel.updateConfig?.versionName!!)
            // apk 文件是否存在
            var isDownLoaded = false
            val apkFile = File(filePath)
            // The APK file counts as already downloaded only if an MD5 is configured, the file
            // exists, and its MD5 (newlines removed) equals the configured value.
            if (!TextUtils.isEmpty(viewModel.updateConfig?.apkMd5) && apkFile.exists()) {
                isDownLoaded = viewModel.updateConfig?.apkMd5 == Md5Utils.fileMd5(apkFile)!!.replace("\n", "")
            }
            if (isDownLoaded) {
                FileUtils.installApk(this, filePath)
                if (!forceUpdate) {
                    newVersionDialog?.dismiss()
                }
                return
            }
            // Hands the URL, the expected MD5 and the target path to UpdateApkService, which
            // downloads in the background.
            ToastUtils2.showToast("后台下载中", this)
            val updateIntent = Intent(this, UpdateApkService::class.java)
            updateIntent.putExtra(
                "downloadUrl",
                viewModel.updateConfig?.downUrl
            )
            updateIntent.putExtra(
                "downloadFileMd5",
                viewModel.updateConfig?.apkMd5
            )
            updateIntent.putExtra(
                "downloadFilePath",
                FileUtils.getApkFilePath(viewModel.updateConfig?.versionName!!)
            )
            startService(updateIntent)
            if (!forceUpdate) {
                newVersionDialog?.dismiss()
            }
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * exitApp finishes every activity through AppContext. Otherwise only the dialog is dismissed.
     */
    override fun onCancelUpdate(exitApp: Boolean) {
        if (exitApp) {
            AppContext.instance.finishAllActivities()
        } else {
            // 不退出 close dialog
            newVersionDialog?.dismiss()
        }
    }

    override fun onDismissed() {

    }

    /**
     * Swipe-back is tracked under its own label and then ends the page the same way as the back
     * button.
     */
    override fun onSwipeBack() {
        EventTracker.instance.trackPopupClickWithSource(
            VIP_DIALOG_PAGE_NAME,
            "左滑返回",
            viewModel.getTrackSource()
        )
        finishCancelled()
    }

    /**
     * Retry from the retention dialog. The order source is fixed to "取消支付挽留弹窗", then the same
     * rule-dialog gating as the buy button applies.
     */
    override fun onBuyVipConfirm() {
        viewModel.setOrderSource("取消支付挽留弹窗")
        viewModel.trackBuyClick()

        if (AbTestManager.instance.getBoolean("ABTest-subscribeRuleDialog", false) &&
            viewModel.selectedPlan?.agreementDto != null
        ) {
            val selectedPlan = viewModel.selectedPlan ?: return
            if (AbTestManager.instance.isEnabled("ABTest-subscribeRuleDialogNewStyle")) {
                SubscribeRuleStyleBDialog.show(this, { buyVipAfterRule() }, selectedPlan.agreementDto)
                return
            }
            SubscribeRuleDialog.show(this, { buyVipAfterRule() }, selectedPlan.agreementDto)
            return
        }
        buyVipAfterRule()
    }

    /**
     * Cancels the button pulse and both record animators so they stop touching views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
        disposable?.apply {
            if (isDisposed) {
                dispose()
                disposable = null
            }
        }
        translationAnimator?.cancel()
        alphaAnimator?.cancel()
    }

    /**
     * Launch helpers. Each one sets "key_track_source", and most set "key_order_source" and
     * OUT_OF_TRIAL_MODE, which the view model reads in initFromIntent.
     */
    companion object Launcher {
        // 年龄代沟入口
        const val FROM_AGE_GENERATION_GUIDE = "fromAgeGenerationGuide"

        // 新用户指引
        const val FROM_NEW_USER_GUIDE = "fromNewUserGuide"

        /**
         * Page name passed to every click-tracking call on this screen.
         */
        private const val VIP_DIALOG_PAGE_NAME = "VIP订购弹窗-全屏"

        // 已经是全VIP
        const val IS_FULL_VIP = "isFullVip"

        const val RESULT_FILE_PATH = "resultFilePath"

        const val IS_FACE_TEMPLATE = "isFaceTemplate"

        const val OUT_OF_TRIAL_MODE = "outOfTrialMode"

        /**
         * Wallpaper entry with fixed track and order sources. The trial mode comes from the
         * caller.
         */
        fun startForWallpaper(activity: Activity, requestCode: Int, outOfTrialMode: Boolean) {
            val intent = Intent().apply {
                putExtra("key_track_source", "开通会员设置壁纸进入")
                putExtra("key_order_source", "AI换脸-发起设壁纸")
                putExtra(OUT_OF_TRIAL_MODE, outOfTrialMode)
                setClass(activity, VipStyleBActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Generic entry that always sets out-of-trial mode to true and passes actionType under
         * "key_action_type".
         */
        fun startForResult(
            activity: Activity,
            trackSource: String,
            orderSource: String,
            requestCode: Int,
            actionType: Int
        ) {
            val intent = Intent().apply {
                putExtra("key_track_source", trackSource)
                putExtra("key_order_source", orderSource)
                putExtra(OUT_OF_TRIAL_MODE, true)
                putExtra("key_action_type", actionType)
                setClass(activity, VipStyleBActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * New-user-guide entry. It always uses request code 1029 and sets out-of-trial mode to
         * false.
         */
        fun startFromNewUserGuide(activity: Activity, resultFilePath: String) {
            val intent = Intent().apply {
                putExtra(FROM_NEW_USER_GUIDE, true)
                putExtra(RESULT_FILE_PATH, resultFilePath)
                putExtra("key_track_source", "新人流程合成视频完成进入")
                putExtra("key_order_source", "新人流程全屏内购")
                putExtra(OUT_OF_TRIAL_MODE, false)
                setClass(activity, VipStyleBActivity::class.java)
            }
            activity.startActivityForResult(intent, 1029)
        }

        /**
         * Launched with startActivity, so no result is returned to the caller. It marks
         * IS_FULL_VIP and passes the result file path.
         */
        fun startWithFilePath(
            activity: Activity,
            resultFilePath: String,
            isFaceTemplate: Boolean,
            trackSource: String,
            orderSource: String
        ) {
            val intent = Intent().apply {
                putExtra(IS_FULL_VIP, true)
                putExtra(RESULT_FILE_PATH, resultFilePath)
                putExtra(IS_FACE_TEMPLATE, isFaceTemplate)
                putExtra("key_track_source", trackSource)
                putExtra("key_order_source", orderSource)
                putExtra(OUT_OF_TRIAL_MODE, true)
                setClass(activity, VipStyleBActivity::class.java)
            }
            activity.startActivity(intent)
        }

        /**
         * Null arguments are left out of the intent entirely. OUT_OF_TRIAL_MODE is not set here.
         */
        fun startWithTemplate(
            activity: Activity,
            h5Title: String?,
            requestCode: Int,
            templateName: String? = null,
            templateType: Int = -1,
            templateId: String? = null,
            trackSource: String,
            orderSource: String? = null
        ) {
            val intent = Intent(activity, VipStyleBActivity::class.java).apply {
                h5Title?.let { putExtra("h5Title", it) }
                templateName?.let { putExtra("templateName", it) }
                templateId?.let { putExtra("templateId", it) }
                // The default of -1 (any negative value) means no templateType extra is added.
                if (templateType >= 0) {
                    putExtra("templateType", templateType)
                }
                putExtra("key_track_source", trackSource)
                orderSource?.let { putExtra("key_order_source", it) }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
