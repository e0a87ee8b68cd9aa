/*
 * Drives a VIP subscription sheet: it loads plan lists, tracks the chosen plan, its pay channels
 * and the pay type, places an order, then reports the result and refreshes the user's data. Plans
 * arrive in two steps. A cached JSON list is posted first, then the server list replaces it. Both
 * go through the same LiveData. Callers should call initSource and setTrackInfo before ordering so
 * that tracking has a source, and selectPlan and setPayType before purchase, which does nothing
 * otherwise. A successful order posts loading and, a second later, fetches user details; the
 * callback saves the session and broadcasts event 10002.
 */
package com.quaronia.finevideo.module.user.vip.vm

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionResponse
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTopRequest
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.PayChannel
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.polestar.core.base.services.function.FunctionInnerBuy
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.AppConstants
import unnamed.AppContextProvider
import unnamed.DelayUtils
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.TextUtils2
import unnamed.UserSessionManager
import unnamed.EventBus

class VipSubscribePlanViewModel : ViewModel() {
    /**
     * Only stored and returned, either through setSelectedIndex and getSelectedIndex or through
     * the lastSelectedPosition alias; nothing here derives it from the plan list.
     */
    private var selectedIndex = 0
    private var fromDownload = false
    private var fromShare = false
    /**
     * A non-empty orderSource takes precedence over both flags in currentOrderSource.
     */
    private var orderSource: String = ""
    /**
     * Public, so callers can assign it directly, but only selectPlan also posts the plan's pay
     * channels.
     */
    @JvmField var selectedPlan: VIPSubscribePlanItem? = null
    /**
     * Can be posted twice per load: the cached list first, then the server list.
     */
    private var planResponse = UnPeekLiveData<VIPSubscribePlanResponse?>()
    private val payChannels = UnPeekLiveData(ArrayList<PayChannel>())
    /**
     * Evaluated once at construction. It is true only when showAgreementCheckBox is on and the
     * ABTest-subscribeRuleDialog test is not open.
     */
    private val agreementCheckBoxEnabled: Boolean =
        (ABTestHelper.getBoolean("showAgreementCheckBox", false)
                && !ABTestHelper.isABTestOpen("ABTest-subscribeRuleDialog"))
    /**
     * Starts false. A failed order posts false and a successful one posts true.
     */
    private var loadingState = UnPeekLiveData(false)
    /**
     * It stays -1 until setPayType is called, and purchase acts only on 1 and 2.
     */
    private var payType = -1

    /**
     * Snapshot written by recordPendingOrder before each order and read by reportOrderResult.
     * While it is null, every order field in the report is null.
     */
    private var lastOrderInfo: VipLastOrderInfo? = null

    private var trackSource = ""

    /**
     * Holds null before the first load and again after a failed banner request.
     */
    private val bannersMutable = MutableStateFlow<List<ImageMattingOptionItem>?>(null)
    @JvmField val banners: StateFlow<List<ImageMattingOptionItem>?> = bannersMutable.asStateFlow()

    /**
     * Returns without a request when no user id is stored. Success goes to UserLoginCallback and
     * failure is only logged.
     */
    private fun refreshUserDetail() {
        val userId = ABTestHelper.getString(AppConstants.currentUserIdKey)
        if (TextUtils.isEmpty(userId)) return
        val userRequest = UserDeRequest(userId)
        RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/user/detail",userRequest, UserLoginCallback(), {
            Logger2.error(TAG, "getUserDetail error", it)
        })
    }

    /**
     * The returned Job lets the caller cancel the launch. Success goes to BannerCallback, and
     * failure emits null into banners.
     */
    fun requestBanners(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val bannerRequest = ImageMattingTopRequest("50")
            RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/video/ad/bannerConfig", bannerRequest, BannerCallback(this@VipSubscribePlanViewModel), {
                updateBanners(null)
            })
        }
    }


    /**
     * The first request field is 1 when the checked package is installed and 0 otherwise. Empty
     * data is tracked as a failure and not posted, so any cached list already shown stays in
     * place; a request error behaves the same way.
     */
    private fun queryPayPlans() {
        val request = PayListRequest(
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) 1 else 0,
            0
        )
        RetrofitHelper.postObjectAsJson("/nice-finevideo-service/api/apy/queryPayGearNew", request, object : ResultConsumer<HttpResult<VIPSubscribePlanResponse>>() {
            override fun onSuccess(t: HttpResult<VIPSubscribePlanResponse>) {
                val planResponse = t.data
                if (planResponse.isEmpty()) {
                    EventTracker.trackStartStatus("商品列表获取失败")
                    Logger2.error(TAG, "下发VIP订阅方案列表为空", null)
                    return
                }
                EventTracker.trackStartStatus("商品列表获取成功")
                this@VipSubscribePlanViewModel.planResponse.postValue(planResponse)
            }
        }, {
            EventTracker.trackStartStatus("商品列表获取失败")
            it.printStackTrace()
        })
    }

    /**
     * Does nothing without a selected plan. Pay type 2 is labelled 支付宝 and any other value,
     * including -1, 微信. For example, name "Monthly" and id "101" give the title "Monthly-101开通".
     */
    fun reportPurchaseClick() {
        val currentPlan = selectedPlan ?: return
        val currentPayType = getPayType()

        // 购买方式：微信/支付宝
        val buyWayTrack = if (currentPayType == 2) "支付宝" else "微信"
        val title = "${currentPlan.commodityName}-${currentPlan.commodityId}开通"
        EventTracker.trackPopupClickWithCoupon(
            PAGE_NAME, title, false, buyWayTrack, trackSource, EventTracker.getCurrentTrackInfo()
        )
    }

    /**
     * postValue delivers the channels to observers asynchronously on the main thread.
     */
    fun selectPlan(plan: VIPSubscribePlanItem) {
        selectedPlan = plan
        payChannels.postValue(plan.payChannel as ArrayList<PayChannel>)
    }

    /**
     * A null info keeps the track info already set in EventTracker.
     */
    fun setTrackInfo(info: VideoEffectTrackInfo?, trackSource: String) {
        info?.let {
            EventTracker.setCurrentTrackInfo(it)
        }
        this.trackSource = trackSource
    }

    fun initSource(fromDownload: Boolean, fromShare: Boolean, orderSource: String) {
        this.fromDownload = fromDownload
        this.fromShare = fromShare
        this.orderSource = orderSource
    }

    /**
     * recordPendingOrder runs before the order so that both callbacks report against this plan's
     * snapshot. The two branches differ only in the label and the channel number passed to
     * orderWithCommodity. Any other payType returns without doing anything.
     */
    fun purchase() {
        val currentPlan = selectedPlan ?: return
        when (payType) {

            1 -> {
                // 微信支付，需要上报下单信息
                recordPendingOrder(
                    currentPlan.unitPrice,
                    "微信",
                    currentPlan.commodityName,
                    currentPlan.commodityId,
                    selectedPlan!!.commodityProperty
                )
                // Always orders a single unit of the selected commodity.
                val orderConfig = FunctionInnerBuy.OrderConfig()
                orderConfig.setCommodityID(selectedPlan?.commodityId)
                orderConfig.setCommodityNum(1)
                Logger2.info(TAG, "发起下单, 方式 = 微信, 商品id = ${orderConfig.commodityID}")
                // The current top activity hosts the order flow. On success the commodity property
                // is passed on to startPayCheck; on failure loading is cleared and a failed result
                // is reported.
                AppContextProvider.getInnerBuy().orderWithCommodity(ActivityUtils.getTopActivity(), 1, orderConfig,
                    { result: FunctionInnerBuy.OrderResult? ->
                        val orderPStr = selectedPlan!!.commodityProperty
                        startPayCheck(orderPStr)
                        Logger2.info(TAG, "下单成功, 方式 = 微信, 商品id = ${orderConfig.commodityID}")
                    }, {
                        loadingState.postValue(false)
                        reportOrderResult(false, it.message)
                        Logger2.warn(TAG, "下单失败, 方式 = 微信, 商品id = ${orderConfig.commodityID}, 错误信息: ${it.message}")
                    })
            }

            2 -> {
                // 支付宝支付，需要上报下单信息
                recordPendingOrder(
                    currentPlan.unitPrice,
                    "支付宝",
                    currentPlan.commodityName,
                    currentPlan.commodityId,
                    selectedPlan!!.commodityProperty
                )
                val orderConfig = FunctionInnerBuy.OrderConfig()
                orderConfig.setCommodityID(selectedPlan?.commodityId)
                orderConfig.setCommodityNum(1)
                Logger2.info(TAG, "发起下单, 方式 = 支付宝, 商品id = ${orderConfig.commodityID}")
                AppContextProvider.getInnerBuy().orderWithCommodity(ActivityUtils.getTopActivity(), 2, orderConfig,
                    { result: FunctionInnerBuy.OrderResult? ->
                        val orderPStr = selectedPlan!!.commodityProperty
                        startPayCheck(orderPStr)
                        Logger2.info(TAG, "下单成功, 方式 = 支付宝, 商品id = ${orderConfig.commodityID}")
                    }, {
                        loadingState.postValue(false)
                        reportOrderResult(false, it.message)
                        Logger2.warn(TAG, "下单失败, 方式 = 支付宝, 商品id = ${orderConfig.commodityID}, 错误信息: ${it.message}")
                    })
            }
        }
    }

    /**
     * Callers pass the commodity name as orderType and the commodity id as templateId, so name
     * "Monthly" and id "101" give "Monthly-101". Track fields are read from EventTracker's current
     * info at this moment, and a missing lockType is sent as -1 in the price event.
     */
    private fun recordPendingOrder(
        price: Double,
        paidType: String,
        orderType: String,
        templateId: String,
        materialShow: String?) {
        val modelOrderType = "$orderType-${templateId}"

        lastOrderInfo = VipLastOrderInfo(
            price,
            paidType,
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            EventTracker.getCurrentTrackInfo()?.templateId,
            EventTracker.getCurrentTrackInfo()?.lockType,
            modelOrderType,
            EventTracker.getCurrentTrackInfo()?.materialShow,
            materialShow
        )
        EventTracker.trackOrderPrice(
            price,
            paidType,
            PAGE_NAME,
            currentOrderSource(),
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            EventTracker.getCurrentTrackInfo()?.templateId,
            EventTracker.getCurrentTrackInfo()?.lockType ?: -1,
            modelOrderType,
            EventTracker.getCurrentTrackInfo()?.materialShow,
            materialShow
        )
    }

    /**
     * Reports success, then shows loading. The user detail request waits 1000 ms.
     */
    private fun startPayCheck(orderPStr: String?) {
        reportOrderResult(true, orderPStr)

        loadingState.postValue(true)
        DelayUtils.postDelayed({
            refreshUserDetail()
        }, 1000L)
    }

    /**
     * For example, orderSource "" with fromDownload true gives "发起下载视频". With both flags false the
     * source is null.
     */
    private fun currentOrderSource(): String? {
        if (TextUtils2.isNotEmpty(orderSource)) return orderSource
        return when {
            fromDownload -> "发起下载视频"
            fromShare -> "发起分享"
            else -> null
        }
    }

    /**
     * The message argument defaults to null, and every order field comes from lastOrderInfo rather
     * than the current selection.
     */
    private fun reportOrderResult(success: Boolean, orderPStr: String?, message: String? = null) {
        EventTracker.trackOrderDetail(
            if (success) "订单购买成功" else "订单购买失败",
            lastOrderInfo?.price,
            lastOrderInfo?.orderType,
            PAGE_NAME,
            currentOrderSource(),
            lastOrderInfo?.templateType,
            lastOrderInfo?.template,
            lastOrderInfo?.templateId,
            lastOrderInfo?.lockType,
            lastOrderInfo?.paidType,
            lastOrderInfo?.materialShow,
            message,
            orderPStr
        )
    }

    /**
     * Emits from viewModelScope, so a late banner callback is dropped once the view model is
     * cleared. StateFlow does not re-deliver a value equal to the current one.
     */
    private fun updateBanners(bannerList: List<ImageMattingOptionItem>?) {
        viewModelScope.launch {
            bannersMutable.emit(bannerList)
        }
    }

    fun getBanners(): StateFlow<List<ImageMattingOptionItem>?> = banners


    fun setPayType(payType: Int) {
        this.payType = payType
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun getSelectedPlan(): VIPSubscribePlanItem? {
        return selectedPlan
    }


    fun getPlanResponse(): ProtectedUnPeekLiveData<VIPSubscribePlanResponse?> {
        return planResponse
    }

    /**
     * Runs in a scope tied to the caller's lifecycle. Malformed cached JSON is caught and printed,
     * and an empty cached list is not posted. The server request is made in every case.
     */
    fun fetchLocalPlanList(): AndroidScope {
        return scopeLife {
            // 尝试解析并加载本地缓存的价格方案
            var localPlanStr = ABTestHelper.getString("localVipSubscribePlan")
            if (TextUtils2.isNotEmpty(localPlanStr)) {
                try {
                    val type: Type = object : TypeToken<List<VIPSubscribePlanItem>>() {}.type
                    val planList: List<VIPSubscribePlanItem> = Gson().fromJson(localPlanStr, type)
                    if (planList.isNotEmpty()) {
                        val response = VIPSubscribePlanResponse()
                        response.addAll(planList)
                        planResponse.postValue(response)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 下发真正的方案列表
            queryPayPlans()
        }
    }

    /**
     * Replaces the LiveData object, so observers attached to the previous instance stop receiving
     * updates. Observers should re-read it through getLoadingState afterwards.
     */
    fun setLoadingState(loadingState: UnPeekLiveData<Boolean>) {
        this.loadingState = loadingState
    }

    fun getLoadingState(): UnPeekLiveData<Boolean> {
        return loadingState
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun isAgreementCheckBoxEnabled(): Boolean {
        return agreementCheckBoxEnabled
    }

    fun getPayChannels(): ProtectedUnPeekLiveData<ArrayList<PayChannel>> {
        return payChannels
    }

    fun getPayType(): Int {
        return payType
    }

    /**
     * Before saving, it fills the response with the stored access token and user id, so the saved
     * session keeps those values.
     */
    class UserLoginCallback : ResultConsumer<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            val loginResponse = t.data
            val accessToken = ABTestHelper.getString(AppConstants.userTokenKey)
            val userId = ABTestHelper.getString(AppConstants.currentUserIdKey)
            loginResponse.accessToken = accessToken
            loginResponse.userId = userId

            UserSessionManager.saveLoginResponse(loginResponse)
            EventBus.getDefault().post(MessageEvent<Any>(10002))
        }
    }

    /**
     * Forwards the response data, which may be null, into the owning view model's banners.
     */
    class BannerCallback(private val model: VipSubscribePlanViewModel): ResultConsumer<HttpResult<ImageMattingOptionResponse>>() {
        override fun onSuccess(t: HttpResult<ImageMattingOptionResponse>){
            model.updateBanners(t.data)
        }
    }

    companion object {
        const val TAG = "VipSubscribePlanViewModel"
        private const val PAGE_NAME = "VIP订购弹窗-半屏"
    }

    // The names VipSubscribePlanDialog uses
    var lastSelectedPosition: Int
        get() = selectedIndex
        set(value) {
            // Writes the same field as setSelectedIndex.
            selectedIndex = value
        }
    /** Each plan list the load posts while it is collected. */
    val planListFlow: Flow<VIPSubscribePlanResponse?> get() = callbackFlow {
        val observer = Observer<VIPSubscribePlanResponse?> { trySend(it) }
        planResponse.observeForever(observer)
        awaitClose { planResponse.removeObserver(observer) }
    }

    /**
     * Same as fetchLocalPlanList: the cache is posted first, then the server list is requested.
     */
    fun loadSubscribePlans() = fetchLocalPlanList()

    /** Posts the pay channels of the selected plan again. */
    fun loadPayChannels() {
        // Does nothing while no plan is selected.
        selectedPlan?.let { selectPlan(it) }
    }

    /**
     * Same preconditions as purchase: a selected plan and a pay type of 1 or 2.
     */
    fun startPayment() = purchase()
}
