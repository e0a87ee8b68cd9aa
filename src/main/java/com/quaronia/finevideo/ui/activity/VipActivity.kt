/*
 * Drives a full-screen membership purchase page. initView fills the view model from the intent;
 * initData then fetches the plan list and a recent-purchase banner, which the observers render,
 * selecting the first plan that arrives. Selecting a plan sets the button text and which payment
 * channel rows are offered, and the chosen plan and channel live in the view model, where the buy
 * path reads them. A successful order sets RESULT_OK and closes once its dialog is confirmed. A
 * failed one reports the failure and shows a retain dialog whose listener is this activity, so its
 * confirm re-enters onBuyVipConfirm.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.polestar.core.base.services.function.FunctionInnerBuy
import com.polestar.core.base.services.function.common.CommonResp
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.module.newuserdiscount.dialog.NewUserDiscountDialog
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.SubscribePlanIndexAdapter
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.VipVM
import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.AppConstants
import unnamed.ApiConfig
import unnamed.AppContextProvider
import unnamed.EventTracker
import unnamed.ToastUtils2

/**
 * 全屏会员购买页（样式 A）：背景视频 + 权益索引 + 套餐列表 + 支付方式 + 协议勾选。
 * 支付成功回 RESULT_OK 并弹出成功弹窗；失败弹出挽留弹窗，继续支付即重新下单。
 */
class VipActivity : BaseVBActivity<ActivityVipBinding, VipVM>(), BuyVipCancelDialog.ConfirmListener {

    /**
     * Horizontal plan cards. A click moves the card selection and calls selectPlan with that
     * card's plan.
     */
    private val planAdapter = FullPageVipSubscribePlanListAdapter()
    /**
     * Benefit index strip. A click stores the position in viewModel.indexSelectedPosition and
     * restarts the background video.
     */
    private val indexAdapter = SubscribePlanIndexAdapter()
    /**
     * Built on first use, which is the payment failure callback. The activity itself is passed as
     * its ConfirmListener.
     */
    private val buyVipCancelDialog by lazy { BuyVipCancelDialog(this, this, viewModel.trackSource) }

    override fun initView() {
        // Runs before styleList, showAgreement, outOfTrialMode and payChannel are read from the
        // view model below.
        viewModel.initFromIntent(intent)
        binding.rvSubscribePlan.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        planAdapter.bindToRecyclerView(binding.rvSubscribePlan)
        binding.rvSubscribePlanIndex.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        indexAdapter.bindToRecyclerView(binding.rvSubscribePlanIndex)
        indexAdapter.setNewData(viewModel.styleList)
        // When the agreement row is hidden, onBuyVipConfirm skips the agreement check box
        // entirely.
        binding.clPaymentAgreement.visibility = if (viewModel.showAgreement) View.VISIBLE else View.GONE
        binding.llOutOfTrialContainer.visibility = if (viewModel.outOfTrialMode) View.VISIBLE else View.GONE
        // Syncs the two channel check boxes with the starting channel. Any value other than 2
        // checks the channel-1 box.
        selectPayChannel(viewModel.payChannel)
        playBackground()
    }

    override fun initObservers() {
        // Each new list replaces the cards and selects its first plan. An empty list leaves the
        // previous selectedPlan in place.
        viewModel.getPlanList().observe(this) { plans ->
            planAdapter.setNewData(plans)
            plans.firstOrNull()?.let { selectPlan(it) }
        }
        // Only the first lamp of the record is shown, and a null record or empty lamp list hides
        // the banner. A lamp without a package name uses the default label.
        viewModel.getObservableRecentVipRecord().observe(this) { record ->
            val lamp = record?.lamps?.firstOrNull()
            binding.clRecentVipRecord.visibility = if (lamp == null) View.GONE else View.VISIBLE
            lamp?.let { binding.tvRecentVipRecordContent.text = "${it.userName} ${it.timeMinutes}分钟前开通了${it.vipPackage ?: "会员"}" }
        }
    }

    override fun initData() {
        // Tracks the popup as shown under the intent's source. onExit uses the same title for the
        // back-button click event.
        EventTracker.trackPopupShow(POPUP_TITLE, viewModel.trackSource)
        viewModel.fetchPlanList()
        viewModel.getRecentVipRecord()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { onBackClick() }
        binding.ivCustomService.setOnClickListener {
            CommonWebActivity.start(this, ApiConfig.Instance.getCustomerServiceUrl())
        }
        // getItem yields null for an out-of-range position, in which case neither the selection
        // nor the plan changes.
        planAdapter.setOnItemClickListener { _, _, position ->
            planAdapter.getItem(position)?.let {
                planAdapter.setSelectedPosition(position)
                selectPlan(it)
            }
        }
        indexAdapter.setOnItemClickListener { _, _, position ->
            indexAdapter.setSelectedPosition(position)
            viewModel.indexSelectedPosition = position
            playBackground()
        }
        // Each row selects its channel code, 2 here and 1 on the next line. selectPlan may have
        // hidden either row.
        binding.clPaymentAlipay.setOnClickListener { selectPayChannel(2) }
        binding.clPaymentWechat.setOnClickListener { selectPayChannel(1) }
        binding.tvPaymentAgreement.setOnClickListener {
            // Opens the payment agreement in the H5 page, using the URL for the current agreement
            // environment.
            startActivity(Intent(this, CommonH5Activity::class.java)
                .putExtra("h5Url", ApiConfig.Instance.paymentUrl(AgreementUrls.instance.environment)))
        }
        binding.clBuyVip.setOnClickListener { onBuyVipConfirm() }
    }

    /**
     * Reloads the video from the view model's current background path. The prepared listener turns
     * looping on each time the player prepares.
     */
    private fun playBackground() {
        binding.vvBg.setVideoPath(viewModel.currentBackgroundVideo)
        binding.vvBg.setOnPreparedListener { it.isLooping = true }
        binding.vvBg.start()
    }

    /**
     * Example: a plan listing only channel 2 hides row 1, shows row 2 and selects 2. A plan
     * listing 1 and 2 shows both rows and keeps whatever channel was selected before.
     */
    private fun selectPlan(plan: VIPSubscribePlanItem) {
        viewModel.selectedPlan = plan
        binding.tvJoinVipImmediately.text = plan.buttonText ?: "立即开通"
        // A plan offers the channels it lists (1 WeChat, 2 Alipay); with no list both are offered.
        val codes = plan.payChannel.map { it.channelCode }
        binding.clPaymentWechat.visibility = if (codes.isEmpty() || 1 in codes) View.VISIBLE else View.GONE
        binding.clPaymentAlipay.visibility = if (codes.isEmpty() || 2 in codes) View.VISIBLE else View.GONE
        if (codes.size == 1) selectPayChannel(codes[0])
    }

    /** payChannel 2 is Alipay, anything else WeChat. */
    private fun selectPayChannel(channel: Int) {
        // onBuyVipConfirm later maps this stored code to the order's channel and to the tracked
        // pay type.
        viewModel.payChannel = channel
        binding.cbPaymentAlipay.isChecked = channel == 2
        binding.cbPaymentWechat.isChecked = channel != 2
    }

    /**
     * This is the buy button's path and also the dialogs' confirm path. It needs a selected plan,
     * plus a ticked agreement box when the agreement row is shown; otherwise it returns, at most
     * after a toast.
     */
    override fun onBuyVipConfirm() {
        val plan = viewModel.selectedPlan ?: return
        if (viewModel.showAgreement && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils2.showToast("请阅读并同意付费服务协议", this)
            return
        }
        viewModel.showPaymentDialog()
        // The same label goes to recordPayment now and to reportPayResult in both callbacks.
        val payType = if (viewModel.payChannel == 2) "支付宝" else "微信"
        viewModel.recordPayment(plan.unitPrice, payType, plan.commodityName, plan.commodityId, plan.commodityProperty)
        val orderConfig = FunctionInnerBuy.OrderConfig().apply {
            commodityID = plan.commodityId
            commodityNum = 1
        }
        // Only 2 or 1 reaches the order call, so any other stored code orders as channel 1,
        // matching the check box that selectPayChannel ticks.
        AppContextProvider.getInstance().orderWithCommodity(this, if (viewModel.payChannel == 2) 2 else 1, orderConfig, {
            // The success callback may arrive after the page has gone, in which case nothing is
            // reported or shown.
            if (isDestroyed || isFinishing) return@orderWithCommodity
            viewModel.reportPayResult(true, payType)
            // Tells a caller that used startActivityForResult that the purchase succeeded. The
            // page itself closes only when the success dialog is confirmed.
            setResult(Activity.RESULT_OK)
            BuyVipSuccessDialog(this, true, object : BuyVipSuccessDialog.OnConfirmListener {
                override fun onConfirm() = finish()
            }).showPopupWindow()
        }, { resp: CommonResp ->
            viewModel.reportPayResult(false, payType, resp.message)
            ToastUtils2.showToast("支付失败", this)
            // A failure is always reported and toasted. The retain dialog, showing the plan's unit
            // price, appears only while the page is still alive.
            if (!isDestroyed && !isFinishing) buyVipCancelDialog.showWithPrice(plan.unitPrice)
        })
    }

    override fun onExit() {
        // The back-button event is tracked first, whether or not the discount dialog then holds
        // the page open.
        EventTracker.trackPopupClickWithSource(POPUP_TITLE, "返回按钮", viewModel.trackSource)
        // A new user (the old-user check did not find them old) leaving unpaid gets the new-user discount once a day;
        // taking it orders the selected plan, closing it stays on the page.
        if (!ABTestHelper.getBoolean(AppConstants.oldUserKey) && !AppContext.instance.isVipUser() &&
            !DateTimeUtils.isToday(ABTestHelper.getLong(AppConstants.lastNewUserDiscountDialogTimeKey))
        ) {
            // Stamped before showing, so a second exit on the same day goes straight to
            // super.onExit.
            ABTestHelper.putLong(AppConstants.lastNewUserDiscountDialogTimeKey, System.currentTimeMillis())
            NewUserDiscountDialog(this, object : NewUserDiscountDialog.NewUserDiscountListener {
                override fun onConfirm() = onBuyVipConfirm()
                override fun onDismissed() {}
            }).showPopupWindow()
            // Skipping super keeps the page open behind the dialog.
            return
        }
        super.onExit()
    }

    override fun onDestroy() {
        // Stops the background video before the base class tears the page down.
        binding.vvBg.stopPlayback()
        super.onDestroy()
    }

    /**
     * A named companion, so callers may use VipActivity.Launcher or LAUNCHER, which returns this
     * same object.
     */
    companion object Launcher {
        private const val POPUP_TITLE = "VIP订购弹窗-全屏"

        val LAUNCHER: Launcher get() = this

        /**
         * Opens the page for a result in out-of-trial mode, carrying the track source, order
         * source and action type. launch and launchForResult below behave exactly the same.
         */
        fun start(activity: Activity, trackSource: String, orderSource: String, requestCode: Int, actionType: Int) {
            val intent = Intent(activity, VipActivity::class.java)
                .putExtra("key_track_source", trackSource)
                .putExtra("key_order_source", orderSource)
                .putExtra("outOfTrialMode", true)
                .putExtra("key_action_type", actionType)
            activity.startActivityForResult(intent, requestCode)
        }

        fun launch(activity: Activity, trackSource: String, orderSource: String, requestCode: Int, actionType: Int) =
            start(activity, trackSource, orderSource, requestCode, actionType)

        fun launchForResult(activity: Activity, trackSource: String, orderSource: String, requestCode: Int, actionType: Int) =
            start(activity, trackSource, orderSource, requestCode, actionType)

        /** For an already made result: the page opens as full VIP with the file it unlocks. */
        fun start(activity: Activity, resultFilePath: String, isFaceTemplate: Boolean, trackSource: String, orderSource: String) {
            // Started without a request code, so the RESULT_OK set on success never reaches this
            // caller.
            activity.startActivity(Intent(activity, VipActivity::class.java)
                .putExtra("isFullVip", true)
                .putExtra("resultFilePath", resultFilePath)
                .putExtra("isFaceTemplate", isFaceTemplate)
                .putExtra("key_track_source", trackSource)
                .putExtra("key_order_source", orderSource)
                .putExtra("outOfTrialMode", true))
        }

        /**
         * Opens the page for a result with the track source always set. The title and order source
         * are added only when non-null, and out-of-trial mode is not set.
         */
        fun startWithTemplate(
            activity: Activity, h5Title: String?, requestCode: Int, trackSource: String, orderSource: String? = null
        ) {
            val intent = Intent(activity, VipActivity::class.java).putExtra("key_track_source", trackSource)
            h5Title?.let { intent.putExtra("h5Title", it) }
            orderSource?.let { intent.putExtra("key_order_source", it) }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
