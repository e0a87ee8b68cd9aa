/*
 * Shows a bottom-sheet dialog where the user picks a VIP subscription plan, picks a payment
 * channel, accepts the payment agreement and pays; when lockType is 2 it also offers a free try
 * that first plays a rewarded ad. initView reads the arguments set by newInstance, then sets up
 * the binding, the VipSubscribePlanViewModel, the listeners and the LiveData observers, and only
 * then asks the view model for plans and pay channels. Plan data goes through showPlans to
 * selectPlan, the pay-channel observer builds the channel checkboxes, and updateAgreementText
 * rebuilds the clickable agreement line each time the plan or channel changes. The tryout ad's
 * progress lives in adStateMachine: the ad worker callbacks write it, and onFreeMakeClick and
 * onAdDismissed read it. When the dialog closes, the shared dismissResult, flagged as purchased or
 * ad-watched, is passed to dismissListener.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogVipSubscribePlanBinding
import com.quaronia.finevideo.module.user.vip.adapter.VipBannerAdapter
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.AgreementUrls
import unnamed.DismissResult
import unnamed.DensityUtils
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.FastClickHelper
import unnamed.Logger2
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.UserSessionManager

/**
 * VIP 订阅套餐选择落地弹窗
 */
class VipSubscribePlanDialog(
    private val layoutResId: Int = R.layout.dialog_vip_subscribe_plan
) : BaseBottomSheetFragment() {

    companion object {
        private const val PAGE_NAME = "VIP订购弹窗-半屏"

        /**
         * The listener and the two after-ad flags are assigned straight to instance fields. Every
         * other value goes into the arguments Bundle, and initView reads it back from there. A
         * null orderSource or custom text is stored as is, and initView turns it into an empty
         * string.
         */
        fun newInstance(
            lockType: Int,
            trackInfo: VideoEffectTrackInfo?,
            adScene: String = "",
            trackSource: String = "",
            dismissListener: ((DismissResult) -> Unit)? = null,
            shareAfterAd: Boolean = false,
            saveAfterAd: Boolean = false,
            actionType: Int = -1,
            customJoinVipText: String? = null,
            customFreeMakeText: String? = null,
            customAdTipsText: String? = null,
            orderSource: String? = null,
        ): VipSubscribePlanDialog {
            return VipSubscribePlanDialog().apply {
                this.dismissListener = dismissListener
                this.shareAfterAd = shareAfterAd
                this.saveAfterAd = saveAfterAd
                arguments = Bundle().apply {
                    putInt("lockType", lockType)
                    putSerializable("key_video_effect_track_info", trackInfo)
                    putString("key_ad_scene", adScene)
                    putString("key_track_source", trackSource)
                    putString("key_order_source", orderSource)
                    putString("customJoinVipText", customJoinVipText)
                    putString("customFreeMakeText", customFreeMakeText)
                    putString("customAdTipsText", customAdTipsText)
                    putInt("key_action_type", actionType)
                }
            }
        }
    }

    /**
     * The dismiss callback registered in initView calls this with dismissResult. It stays null
     * unless newInstance was given a listener.
     */
    private var dismissListener: ((DismissResult) -> Unit)? = null
    private var shareAfterAd: Boolean = false
    private var saveAfterAd: Boolean = false
    private var joinVipText: String? = null
    private var freeMakeText: String? = null
    /**
     * initView sets this from "customAdTipsText", or to an empty string when that key is absent.
     */
    var adTipsText: String? = null
    //Banner广告
    private var bannerAdWorker: AdWorker? = null
    //新试用制作广告
    private var tryoutAdWorker: AdWorker? = null
    /**
     * Only the value 2 turns on the free-make button and the tryout ad request in setupFreeMake.
     */
    private var lockType = 0
    lateinit var binding: DialogVipSubscribePlanBinding
    /**
     * Holds the tryout ad's lifecycle. loadTryoutAd and the ad callbacks write it, onFreeMakeClick
     * and onAdDismissed branch on it, and onDetach ends it at DESTROYED.
     */
    private val adStateMachine = AdStateHolder()
    lateinit var viewModel: VipSubscribePlanViewModel
    val bannerAdapter = VipBannerAdapter()
    /**
     * setupPayChannels sets this on every call; it is true when the plan offers exactly one
     * channel. The checkbox listeners read it, so a click on the only channel re-checks that box
     * instead of switching channel.
     */
    private var singlePayChannel: Boolean = true
    /**
     * This gates the tip-view updates in the tryout ad callbacks. Nothing in this class assigns it
     * after its initial true.
     */
    private var autoAdEnabled: Boolean = true
    private var adScene: String = ""
    private var trackSource: String = ""
    /**
     * onBuyClick reads this again from the arguments before each purchase attempt.
     */
    var orderSource: String = ""
    private var actionType: Int = -1

    /**
     * Built on the first updateAgreementText call. The same span object is then attached to each
     * new builder every time the agreement text is rebuilt.
     */
    private val paymentAgreementClickSpan: PaymentAgreementSpan by lazy {
        PaymentAgreementSpan(this)
    }

    private val autoRenewalAgreementClickSpan: AutoRenewalAgreementSpan by lazy {
        AutoRenewalAgreementSpan(this)
    }
    /**
     * Lazy, so it is first built on the first payment failure, after initView has already set
     * trackSource.
     */
    private val mBuyVipCancelDialog: BuyVipCancelDialog by lazy {
        BuyVipCancelDialog(requireActivity(), BuyVipCancelListener(this), trackSource)
    }
    private val planAdapter: DialogVipSubscribePlanListAdapter by lazy {
        DialogVipSubscribePlanListAdapter()
    }
    /**
     * One instance per dialog. hasPurchased or adWatched is set on it before dismissal, so the
     * listener sees the outcome.
     */
    private val dismissResult: DismissResult = DismissResult()

    override val pageTitle: String?
        get() = null

    override val pageSubtitle: String?
        get() = null

    override val peekHeightValue: Int
        get() = DensityUtils.getPeekHeight()

    /**
     * The AB flag picks which VIP activity to open. With no host activity nothing opens, but the
     * click is still tracked.
     */
    private fun onVipCenterClick(view: View) {
        if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
            val intent = Intent()
            val activity = hostActivity()
            if (activity != null) {
                intent.setClass(activity, VipStyleBActivity::class.java)
                activity.startActivity(intent)
            }
        } else {
            val intent = Intent()
            val activity = hostActivity()
            if (activity != null) {
                intent.setClass(activity, VipActivity::class.java)
                activity.startActivity(intent)
            }
        }
        EventTracker.trackPopupClick(
            PAGE_NAME,
            "会员中心",
            null,
            trackSource,
            trackInfo
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBuyClick(view: View) {
        // A rapid repeat click still goes to the Sensors click tracker, then it is dropped.
        if (FastClickHelper.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        orderSource = arguments?.getString("key_order_source") ?: ""
        viewModel.reportPurchaseClick()

        // With the flag on and an agreementDto on the selected plan, purchase runs only from the
        // rule dialog's confirm callback. With the flag off, or with no agreementDto, purchase
        // runs at once.
        val showRuleDialog = ABTestHelper.getBoolean("ABTest-subscribeRuleDialog", false)
        if (showRuleDialog) {
            val agreementDto = viewModel.getSelectedPlan()?.agreementDto
            if (agreementDto != null) {
                // The selected plan is read a second time here. If it has turned null meanwhile,
                // neither dialog opens and no purchase happens.
                viewModel.getSelectedPlan()?.let {
                    if (ABTestHelper.isEnabled("ABTest-subscribeRuleDialogNewStyle")) {
                        SubscribeRuleStyleBDialog.show(
                            this,
                            {
                                purchase()
                            },
                            it.agreementDto
                        )
                    } else {
                        SubscribeRuleDialog.show(
                            this,
                            {
                                purchase()
                            },
                            it.agreementDto
                        )
                    }
                }
            } else {
                purchase()
            }
        } else {
            purchase()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initView() {
        arguments?.also {
            lockType = it.getInt("lockType")
            // The stored value is cast to VideoEffectTrackInfo; a missing key leaves trackInfo
            // unchanged.
            it.getSerializable("key_video_effect_track_info")?.let { info ->
                trackInfo = info as VideoEffectTrackInfo
            }
            adScene = it.getString("key_ad_scene", "")
            trackSource = it.getString("key_track_source") ?: ""
            orderSource = it.getString("key_order_source") ?: ""
            actionType = it.getInt("key_action_type", -1)
            joinVipText = it.getString("customJoinVipText") ?: ""
            freeMakeText = it.getString("customFreeMakeText") ?: ""
            adTipsText = it.getString("customAdTipsText") ?: ""
        }
        // This throws if the root view is null, so initView must run after the view is inflated.
        binding = DialogVipSubscribePlanBinding.bind(getRootView()!!)
        viewModel = ViewModelProvider(this).get(VipSubscribePlanViewModel::class.java)
        // These two calls need the argument values read above, so they must come after the
        // arguments block.
        viewModel.initSource(shareAfterAd, saveAfterAd, orderSource)
        viewModel.setTrackInfo(trackInfo, trackSource)

        // 关闭时通知外部
        setDismissCallback(object : BaseBottomSheetFragment.DismissCallback {
            // Runs on every dismissal, whether by purchase, by ad, or by the user. dismissResult
            // keeps default flags unless a path set them.
            override fun dismiss() {
                dismissListener?.invoke(dismissResult)
            }
        })
        setupFreeMake()
        setupSubscribePlanListView()
        initListener()
        // The observers in initListener are already registered when these loads begin.
        viewModel.loadSubscribePlans()
        viewModel.loadPayChannels()
        trackInfo?.let {
            EventTracker.trackPopupShow(PAGE_NAME, trackSource, it)
        }
        updateButtonText()
        // The banner is tied to this fragment's lifecycle and gets bannerAdapter, whose selected
        // position the page callback keeps in sync.
        binding.banner.setLifecycleRegistry(lifecycle).setAdapter(bannerAdapter).create()
        loadBannerAd()
    }

    /**
     * The change runs in lifecycleScope, which uses the main dispatcher and drops the work once
     * the lifecycle is destroyed. Calling with no argument hides the tip, and the ad-success tip
     * is always hidden.
     */
    private fun setAdShowCenterTipView(show: Boolean = false) {
        lifecycleScope.launch {
            binding.clCenterTip.isVisible = show
            binding.tvAdSuccessTips.isVisible = false
        }
    }

    private fun setAdShowSideTipView(show: Boolean = false) {
        lifecycleScope.launch {
            binding.clSideTip.isVisible = show
            // onlyIcon is nullable in the binding, so it is hidden only when present.
            binding.onlyIcon?.isVisible = false
        }
    }

    private fun setupFreeMake() {
        // For any other lockType there is no ad request and the free-make button keeps its layout
        // visibility.
        if (lockType != 2) {
            return
        }

        loadTryoutAd()

        // 免费制作按钮点击
        binding.flFreeMake.isVisible = true
        binding.flFreeMake.setOnClickListener { view ->
            onFreeMakeClick(view)
        }
    }

    private fun loadTryoutAd() {
        trackTryoutEvent("广告发起请求")

        // The state moves through PREPARING, then INITIALIZED once the worker is built, then
        // LOADING after y(). From there the callbacks below take it forward.
        adStateMachine.state = AdState.PREPARING

        //初始化并加载广告
        val params = AdWorkerParams()
        // The scene passed to newInstance goes to the ad request through these params.
        params.setAdScene(adScene)
        tryoutAdWorker = AdWorker(
            context,
            SceneAdRequest("20001"),
            params,
            object : AdWorkerListener() {
                override fun onAdLoaded() {
                    Logger2.d("VipSubscribePlanViewModel", "onAdLoaded")
                    adStateMachine.state = AdState.LOADED
                }

                // The tip views are hidden while the ad shows and come back when it closes, fails
                // to show, or finishes.
                override fun onAdShowed() {
                    Logger2.d("VipSubscribePlanViewModel", "onAdShowed")
                    adStateMachine.state = AdState.SHOWED
                    if (autoAdEnabled) {
                        setAdShowSideTipView()
                        setAdShowCenterTipView()
                    }
                }

                // Restores the tips first. onAdDismissed then decides whether to dismiss with the
                // ad counted as watched, or to warn the user and reload.
                override fun onAdClosed() {
                    Logger2.d("VipSubscribePlanViewModel", "onAdClosed")
                    adStateMachine.state = AdState.CLOSED
                    if (autoAdEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                    onAdDismissed()
                }

                override fun onAdShowFailed() {
                    Logger2.d("VipSubscribePlanViewModel", "onAdShowFailed")
                    ToastUtils2.showToast("广告展示失败, 请稍后重试")
                    adStateMachine.state = AdState.SHOW_FAILED
                    if (autoAdEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }

                // This overload only records the error code and message for tracking; the
                // no-argument overload changes the state.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackTryoutEvent(
                        "广告展示失败",
                        "code = ${errorInfo?.code}, msg = ${errorInfo?.message}"
                    )
                }

                override fun onAdFailed(message: String?) {
                    trackTryoutEvent("广告请求失败", message)
                    Logger2.d("VipSubscribePlanViewModel", "onAdFailed, msg = $message")
                    adStateMachine.state = AdState.LOAD_FAILED
                    // The failure toast appears only when there is no network. With a network,
                    // onFreeMakeClick later treats LOAD_FAILED as grounds to dismiss.
                    if (!AgreementUrls.isNetworkAvailable()) {
                        ToastUtils2.showToast("广告加载失败, 请稍后重试")
                    }
                }

                override fun onVideoFinish() {
                    Logger2.d("VipSubscribePlanViewModel", "onVideoFinish")
                    adStateMachine.state = AdState.VIDEO_FINISHED
                    if (autoAdEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }

                // Only the skip flag on adStateMachine is set here. onAdDismissed checks
                // adStateMachine when the ad closes.
                override fun onSkippedVideo() {
                    adStateMachine.isVideoSkipped = true
                    Logger2.d("VipSubscribePlanViewModel", "onSkippedVideo")
                }

                override fun onRewardFinish() {
                    Logger2.d("VipSubscribePlanViewModel", "onRewardFinish")
                    adStateMachine.state = AdState.VIDEO_FINISHED
                    if (autoAdEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }
            })

        adStateMachine.state = AdState.INITIALIZED
        tryoutAdWorker?.y()
        adStateMachine.state = AdState.LOADING
    }

    private fun onFreeMakeClick(view: View) {
        val activity = hostActivity()
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // trackMGet is called on every free-make click, whatever state the ad is in.
        tryoutAdWorker?.trackMGet()
        when (adStateMachine.state) {
            // The ad is shown only when it has fully loaded. The close and finish callbacks then
            // drive the rest.
            AdState.LOADED -> {
                tryoutAdWorker?.W(activity)
                Logger2.d("VipSubscribePlanViewModel", "点击免费制作播放广告, 广告加载完毕执行播放")
            }

            // After a failed load or show, a working network dismisses the dialog with adWatched
            // set. With no network, the user is told to wait while the ad reloads.
            AdState.LOAD_FAILED, AdState.SHOW_FAILED -> {
                if (AgreementUrls.isNetworkAvailable()) {
                    dismissWithResult()
                } else {
                    ToastUtils2.showToast(getString(R.string.ad_load_failed_reloading_plz_wait))
                    Logger2.e(
                        "VipSubscribePlanViewModel", "广告播放失败, adState = ${adStateMachine.state}, 重新加载广告"
                    )
                    reloadAd()
                }
            }

            else -> {
                // In any other state, such as PREPARING, LOADING or CLOSED, a true d() starts a
                // fresh loadTryoutAd. Otherwise the click only shows the wait toast and logs the
                // state.
                if (tryoutAdWorker?.d() == true) {
                    ToastUtils2.showToast(getString(R.string.loading_plz_wait))
                    loadTryoutAd()
                } else {
                    ToastUtils2.showToast(getString(R.string.loading_plz_wait))
                    Logger2.d(
                        "VipSubscribePlanViewModel",
                        "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateMachine.state}"
                    )
                }
            }
        }
        // The button's current label, set by updateButtonText, is tracked as the clicked element.
        EventTracker.trackPopupClick(
            PAGE_NAME,
            binding.tvFreeMake.text.toString(),
            null,
            trackSource,
            trackInfo
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initListener() {
        binding.ivVipCenterEntrance.setOnClickListener { view ->
            onVipCenterClick(view)
        }

        binding.clBuyVip.setOnClickListener { view ->
            onBuyClick(view)
        }

        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the adapter's selected position in step with the page the banner shows.
                bannerAdapter.selectedPosition = position
            }
        })

        viewModel.getPlanResponse().observe(this) {
            // A null plan response is ignored, so the view keeps its previous plans.
            showPlans(it ?: return@observe)
        }

        viewModel.getPayChannels().observe(this) {
            // The emitted channel value is not used here. Channels are read from the selected
            // plan's payChannel, so with no plan selected nothing is shown.
            viewModel.getSelectedPlan()?.let { item ->
                setupPayChannels(item)
            }

        }

        viewModel.getLoadingState().observe(this) {
            // True means payment succeeded: the purchase is recorded and the dialog closes. False
            // keeps the dialog open so the user can pay again.
            if (it) {
                //支付成功才dismiss弹窗，失败的话弹窗不退出再次支付
                dismissResult.hasPurchased = true
                this.dismissAllowingStateLoss()
            } else {
                // The retention dialog is given the selected plan's unitPrice, or 0.0 when no plan
                // is selected.
                mBuyVipCancelDialog.showWithPrice(
                    viewModel.getSelectedPlan()?.unitPrice ?: 0.0
                )
                ToastUtils2.showToastWithContext("支付失败", requireContext())
            }
        }

        lifecycleScope.launch {
            launch {
                viewModel.planListFlow.collect {

                }
            }
        }
    }

    private fun onAdDismissed() {
        // The dialog is dismissed as watched only when adStateMachine allows skipping and the ad
        // is not marked finished. Every other close shows the not-watched toast and requests the
        // ad again.
        if (adStateMachine.canSkipAd() && !adStateMachine.isAdFinished) {
            dismissWithResult()
        } else {
            // The toast is posted to the root view's queue, so it appears after the close callback
            // has returned.
            binding.root.post {
                showNotWatchedToast()
            }
            reloadAd()
        }
    }

    private fun showNotWatchedToast() {
        ToastUtils2.showToast(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    private fun dismissWithResult() {
        // adWatched is set before dismissal, so the dismiss callback passes it to the listener.
        dismissResult.adWatched = true
        dismissAllowingStateLoss()
    }

    /**
     * 重新出发广告加载
     */
    private fun reloadAd() {
        Logger2.d("VipSubscribePlanViewModel", "reloadAd")
        // iy7v() is called on the old worker first. A new worker is built only when d() then
        // returns true.
        tryoutAdWorker?.iy7v()
        if (tryoutAdWorker?.d() == true) {
            loadTryoutAd()
            Logger2.d("VipSubscribePlanViewModel", "reloadAd -> loadTryoutAd")
        }
    }

    /**
     * Exposes purchase to callers outside this class, without the fast-click, order-source and
     * rule-dialog steps of onBuyClick.
     */
    fun callPurchase() = purchase()

    private fun purchase() {
        EventReporter.report(10965, "1")

        EventTracker.trackPopupClick(
            PAGE_NAME,
            binding.tvJoinVipImmediately.text.toString(),
            null,
            trackSource,
            trackInfo
        )
        // This blocks only when the view model enables the agreement checkbox and the box is
        // unchecked. A hidden checkbox never blocks.
        if (!binding.cbPaymentAgreement.isChecked && viewModel.isAgreementCheckBoxEnabled()) {
            ToastUtils2.showToast(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }
        // When this condition holds, the login screen opens and no payment starts.
        if (AgreementUrls.needLogin() && UserSessionManager.isVipWithValidPhone()) {
            ToastUtils2.showToastRes(R.string.please_login, requireContext())
            LoginActivity.start(requireActivity())
        } else {
            viewModel.startPayment()
        }
    }

    private fun updateButtonText() {
        // A custom text wins, then share, then save, then the default. For example, with
        // shareAfterAd true and no custom text, the label is the watch-and-share text.
        binding.tvFreeMake.text = when {
            TextUtils2.isNotEmpty(freeMakeText) -> freeMakeText
            shareAfterAd -> "观看广告并分享"
            saveAfterAd -> "观看广告并保存"
            else -> getString(R.string.free_try)
        }
        binding.tvJoinVipImmediately.text = when {
            TextUtils2.isNotEmpty(joinVipText) -> joinVipText
            shareAfterAd -> "立即开通会员并分享"
            saveAfterAd -> "开通会员保存海量视频"
            // The hairstyle text is used only for actionType 7 with its AB flag on, and only after
            // the custom, share and save cases fail.
            actionType == 7 && ABTestHelper.isEnabled("ABTest-newHairStyleSubscribeTxt") -> "解锁换发型功能"
            else -> getString(R.string.join_vip_immediately)
        }
    }

    private fun setupPayChannels(item: VIPSubscribePlanItem) {
        val channels = item.payChannel
        // Both rows are hidden and both boxes unchecked before rebuilding, so a channel left over
        // from the previous plan is cleared. With no channels, that is also how it stays.
        binding.clPaymentAlipay.isGone = true
        binding.clPaymentWechat.isGone = true

        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false

        if (channels.isEmpty()) return

        // The first listed channel becomes the default pay type.
        val defaultPayChannel = channels[0].channelCode
        viewModel.setPayType(defaultPayChannel)
        singlePayChannel = channels.size == 1

        // 渠道码: 1 微信, 2 支付宝
        if (singlePayChannel && channels[0].channelCode == 1) {
            // With WeChat as the only channel, the container is hidden, no box is checked and the
            // agreement text is not rebuilt here.
            binding.llPaymentContainer.isGone = true

            binding.clPaymentWechat.isVisible = true
            binding.clPaymentAlipay.isVisible = true
        } else {
            // 两种支付方式都支持, 或者只支持支付宝支付的场景
            binding.llPaymentContainer.isVisible = true
            // The gap between rows is shown only when there are two or more channels, which
            // includes the Alipay-only case.
            binding.viewMultiPaymentGap.isGone = singlePayChannel

            // Only the row whose code matches the default is checked and triggers an agreement
            // rebuild. Codes other than 1 and 2 are skipped. For channels [2, 1], Alipay is
            // checked and the WeChat row is shown unchecked.
            channels.forEach { channel ->
                when (channel.channelCode) {
                    // 微信支付
                    1 -> {
                        binding.clPaymentWechat.isVisible = true
                        if (defaultPayChannel == 1) {
                            binding.cbPaymentWechat.isChecked = true
                            updateAgreementText(item)
                        }
                    }
                    // 支付宝支付
                    2 -> {
                        binding.clPaymentAlipay.isVisible = true
                        if (defaultPayChannel == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                            updateAgreementText(item)
                        }
                    }
                }
            }
        }

        // 支付宝支付选项点击
        binding.cbPaymentAlipay.setOnClickListener { view ->
            if (singlePayChannel || viewModel.getPayType() == 2) {
                // A checkbox click first toggles the box. Re-checking it here means the single or
                // already-selected channel cannot be left unchecked. Each setupPayChannels call
                // replaces these listeners, so they always use the current plan item.
                binding.cbPaymentAlipay.isChecked = true
                updateAgreementText(item)
            } else {
                // Switching to Alipay unchecks WeChat and updates the pay type. The agreement is
                // rebuilt because auto-renewal wording depends on Alipay being checked.
                binding.cbPaymentWechat.isChecked = false
                viewModel.setPayType(2)
                updateAgreementText(item)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // A click on the whole row is forwarded to the checkbox, so both run the same logic.
        binding.clPaymentAlipay.setOnClickListener { view ->
            binding.cbPaymentAlipay.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 微信支付选项点击
        binding.cbPaymentWechat.setOnClickListener { view ->
            if (singlePayChannel || viewModel.getPayType() == 1) {
                // Same rule as the Alipay box, with the roles swapped: re-check when it is the
                // only or current channel, otherwise switch to WeChat.
                binding.cbPaymentWechat.isChecked = true
                updateAgreementText(item)
            } else {
                binding.cbPaymentAlipay.isChecked = false
                viewModel.setPayType(1)
                updateAgreementText(item)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.clPaymentWechat.setOnClickListener { view ->
            binding.cbPaymentWechat.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    /**
     * Set from the arguments in initView, then passed to the view model and to every popup
     * tracking call.
     */
    private var trackInfo: VideoEffectTrackInfo? = null

    private fun showPlans(vipSubscribePlanResponse: VIPSubscribePlanResponse) {
        // The adapter gets the data even when it is empty; only the selection step is skipped.
        planAdapter.setNewData(vipSubscribePlanResponse)
        if (vipSubscribePlanResponse.isEmpty()) {
            return
        }

        // Resets a saved position that no longer fits. For example, a saved 3 with a two-plan
        // response (lastIndex 1) becomes 0, so the first plan is selected.
        if (viewModel.lastSelectedPosition > vipSubscribePlanResponse.lastIndex) {
            viewModel.lastSelectedPosition = 0
        }

        val planItem = vipSubscribePlanResponse[viewModel.lastSelectedPosition]
        selectPlan(viewModel.lastSelectedPosition, planItem)
        // The view model's selected plan is used here, not planItem, so the text follows whatever
        // selectPlan stored.
        viewModel.getSelectedPlan()?.let { item ->
            updateAgreementText(item)
        }
    }

    private fun loadBannerAd() {
        if ("1410803" != "1410801") {
            return
        }

        val params = AdWorkerParams()
        params.setBannerContainer(binding.flAdContainer)
        // On load, the container is cleared, shown, and the worker's W is called with the
        // activity. On close, the container is cleared and hidden. Failures are only tracked.
        bannerAdWorker = AdWorker(context, SceneAdRequest("20013"), params,
            object : AdWorkerListener() {
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = true
                    bannerAdWorker?.W(requireActivity())
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isGone = true
                }

                override fun onAdFailed(message: String?) {
                    trackBannerEvent("广告请求失败", message)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackBannerEvent(
                        "广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}"
                    )
                }
            })
        bannerAdWorker?.y()
        bannerAdWorker?.trackMGet()
        trackBannerEvent("广告发起请求")
    }

    private fun setupSubscribePlanListView() {
        binding.rvSubscribePlan.run {
            addItemDecoration(PlanListItemDecoration(this))
            // The plan list scrolls horizontally and uses PlanListItemDecoration for item spacing.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            planAdapter.setOnItemClickListener { _, _, position ->
                onPlanClick(position)
            }
            // The adapter is bound to this RecyclerView before it is set as the adapter.
            planAdapter.bindToRecyclerView(this)
            adapter = planAdapter
        }
    }

    private fun onPlanClick(position: Int) {
        val item = planAdapter.getItem(position)
        // A click on a position with no item is ignored. Otherwise the position is stored in the
        // view model, so the next showPlans keeps this selection.
        item?.also {
            viewModel.lastSelectedPosition = position
            selectPlan(position, it)
        }
    }

    private fun selectPlan(position: Int, planItem: VIPSubscribePlanItem) {
        // Highlights the row in the adapter and makes the plan the view model's selected plan,
        // which the buy, channel and agreement code read later.
        planAdapter.setSelectedPosition(position)
        viewModel.selectPlan(planItem)
    }

    private fun updateAgreementText(item: VIPSubscribePlanItem) {
        if (viewModel.isAgreementCheckBoxEnabled()) {
            binding.cbPaymentAgreement.isVisible = true
        } else {
            binding.cbPaymentAgreement.isGone = true
        }

        // Auto-renewal wording applies only to a TYPE_AUTO_RENEWAL plan while Alipay is checked.
        // For that plan paid by WeChat, the payment-only sentence is used.
        val isAutoRenewal =
            item.commodityProperty == "TYPE_AUTO_RENEWAL" && binding.cbPaymentAlipay.isChecked
        val agreementContent = SpannableStringBuilder().apply {
            val complianceContent = when {
                // Non-empty copy from the plan is used as is. The bracket checks below still
                // decide which parts become clickable.
                TextUtils2.isNotEmpty(item.complianceCopywrite) -> item.complianceCopywrite
                // The "¥" sign is removed from deductionMoney before it is put into the sentence.
                isAutoRenewal -> {
                    "开通会员代表接受《${AppContext.instance.getString(R.string.app_name)}付费协议》和《自动续费服务协议》，到期后以${item.deductionMoney?.replace("¥", "")}自动续费，可随时取消"
                }

                else -> {
                    "开通会员代表接受《${AppContext.instance.getString(R.string.app_name)}付费协议》"

                }
            }
            append(complianceContent)
            // The payment span covers the first 《 through the first 》, including both. In the
            // default sentence that is the whole bracketed agreement title at the end.
            if (contains("《") && contains("》")) {
                setSpan(
                    paymentAgreementClickSpan,
                    indexOf("《"),
                    indexOf("》") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 点击协议前的文字切换勾选状态
                val clickProtocolSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        binding.cbPaymentAgreement.isChecked =
                            !binding.cbPaymentAgreement.isChecked
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = "#c2c2c2".toColorInt()
                    }
                }
                // The auto-renewal span runs from just after the first 和 up to the first 到. It is
                // added only when 和 comes before 到, so a string without 到 (indexOf returns -1)
                // gets no span.
                if (isAutoRenewal && indexOf("和") in 0 until indexOf("到")) {
                    setSpan(
                        autoRenewalAgreementClickSpan,
                        indexOf("和") + 1,
                        indexOf("到"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The text before the first 《 toggles the agreement checkbox when tapped, drawn
                // grey and not underlined.
                setSpan(clickProtocolSpan, 0, indexOf("《"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvPaymentAgreement.run {
            // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent
            // highlight removes the tap background.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = agreementContent
        }
    }

    /**
     * Reports tryout ad events with the current template info and the same ad ID the tryout
     * request uses.
     */
    private fun trackTryoutEvent(title: String, msg: String? = null) {
        EventTracker.trackAdEvent(
            title,
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            "20001",
            msg
        )
    }

    private fun trackBannerEvent(title: String, msg: String? = null) {
        EventTracker.trackAdEvent(
            title,
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            "20016",
            msg
        )
    }

    override fun getLayoutRes(): Int {
        return layoutResId
    }

    override fun onDetach() {
        super.onDetach()
        // iy7v() is called on the tryout worker, and the state is then set to DESTROYED.
        tryoutAdWorker?.iy7v()
        adStateMachine.state = AdState.DESTROYED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops findViewCached from returning views of the destroyed hierarchy.
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        // The non-local return means a missing view or id returns null and is not cached. Only
        // views that were found are stored.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }
    }
}
