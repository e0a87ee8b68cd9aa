/*
 * Holds the state of the VIP subscription screen and runs its network and tracking work.
 * initFromIntent fills the source, template and trial fields from the launching Intent.
 * fetchPlanList, checkVersion and getRecentVipRecord each start an IO coroutine in viewModelScope
 * and post their results into private MutableLiveData, which the screen reads through the getter
 * functions or the LiveData properties near the end. recordPayment must run before
 * reportPayResult, because reportPayResult reads lastOrderInfo and only recordPayment sets it. The
 * members at the bottom expose the same state under other JVM names and forward to the main
 * methods.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.EventTracker
import unnamed.IndexItem
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.TextUtils2

class VipVM : ViewModel() {
    /**
     * Filled first from the AB-test local plan JSON and then from the server, so observers may
     * receive two values for one fetchPlanList call.
     */
    private val planList = MutableLiveData<VIPSubscribePlanResponse>()
    private val observableRecentVipRecord = MutableLiveData<RecentVipRecordResponse>()

    companion object {
        private const val TAG = "VIPVM"
    }

    /**
     * 模板名称
     */
    var templateName: String? = null
    /**
     * 模板ID
     */
    var templateId: String? = null
    /**
     * 模板类型
     */
    var templateType: Int = 0
    /**
     * Starts at 8, the same value initFromIntent falls back to when key_action_type is absent.
     */
    var actionType: Int = 8
    var fromSplashAgeChangeIdea: Boolean = false
    /**
     * 版本更新数据
     */
    var updateConfig: CheckVersionResponse.Config? = null
    /**
     * 当前选中的背景视频下标
     */
    var indexSelectedPosition: Int = 0
    var paymentPending: Boolean = false
    /**
     * 是否非试用
     */
    var fullVip: Boolean = false
    /**
     * 最后一次购买的订单信息
     */
    var lastOrderInfo: VipLastOrderInfo? = null
    /**
     * Read by showPaymentDialog; while it is null, no click event is tracked.
     */
    var selectedPlan: VIPSubscribePlanItem? = null
    var payType: Int = 0
    var outOfTrialMode: Boolean = false
    // 2 为支付宝，其余为微信
    var payChannel: Int = 2
    var autoRenewEnabled: Boolean = true
    /**
     * Evaluated once when the ViewModel is built: true only when the showAgreementCheckBox flag is
     * on and the subscribeRuleDialog test is off.
     */
    val showAgreement = ABTestHelper.getBoolean("showAgreementCheckBox", false) && !ABTestHelper.isEnabled("ABTest-subscribeRuleDialog")
    val needToCheckVersion = ABTestHelper.isEnabled("needToCheckVersionInVipPage")
    /**
     * 结果文件路径
     */
    var resultFilePath: String = ""
    val styleList = listOf(
        IndexItem(R.mipmap.ic_subscribe_plan_index1_nor, R.mipmap.ic_subscribe_plan_index1_sel, "年龄\n变换"),
        IndexItem(R.mipmap.ic_subscribe_plan_index2_nor, R.mipmap.ic_subscribe_plan_index2_sel, "秒变\n发型"),
        IndexItem(R.mipmap.ic_subscribe_plan_index3_nor, R.mipmap.ic_subscribe_plan_index3_sel, "抠图\n背景"),
        IndexItem(R.mipmap.ic_subscribe_plan_index4_nor, R.mipmap.ic_subscribe_plan_index4_sel, "相机\n滤镜"),
        IndexItem(R.mipmap.ic_subscribe_plan_index5_nor, R.mipmap.ic_subscribe_plan_index5_sel, "美容\n美妆"),
        IndexItem(R.mipmap.ic_subscribe_plan_index6_nor, R.mipmap.ic_subscribe_plan_index6_sel, "视频\n换脸"),
    )
    var trackSource: String = ""
    /**
     * 订单来源
     */
    var orderSource: String = ""

    /**
     * Fills the list on the first read, so FileUtils.rootDir is read then rather than at
     * construction. indexSelectedPosition must stay within 0..5. Index 0 gives rootDir + separator
     * + volcengine/vip_background_video6.mp4, because the list order is 6, 4, 1, 2, 3, 5 rather
     * than file-number order.
     */
    val currentBackgroundVideo: String
        get() {
            if (backgroundVideos.isEmpty()) {
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video6.mp4")
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video4.mp4")
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video1.mp4")
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video2.mp4")
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video3.mp4")
                backgroundVideos.add(FileUtils.rootDir + File.separator + "volcengine/vip_background_video5.mp4")
            }
            return backgroundVideos[indexSelectedPosition]
        }
    private val backgroundVideos = ArrayList<String>()
    private val observableConfig = MutableLiveData<CheckVersionResponse.Config>()

    fun getObservableConfig() : LiveData<CheckVersionResponse.Config> {
        return observableConfig
    }

    fun getPlanList() : LiveData<VIPSubscribePlanResponse> {
        return planList
    }

    fun getObservableRecentVipRecord() : LiveData<RecentVipRecordResponse> {
        return observableRecentVipRecord
    }

    /**
     * Shows nothing itself. With a selected plan, it tracks a popup click labelled "name-id开通".
     * The channel text comes from payChannel: 2 gives 支付宝 and any other value gives 微信.
     */
    fun showPaymentDialog() {
        selectedPlan?.let {
            val payTypeString = if (payChannel == 2) "支付宝" else "微信"
            EventTracker.instance.trackPopupClickWithCoupon(
                "VIP订购弹窗-全屏",
                it.commodityName + "-" + it.commodityId + "开通",
                false,
                payTypeString,
                trackSource,
                EventTracker.instance.getCurrentTrackInfo()
            )
        }
    }

    fun reportPayResult(
        isSuccess: Boolean,
        payType: String,
        remark: String? = null
    ) {
        // Every order field comes from lastOrderInfo, so if recordPayment has not run they are all
        // sent as null. The payType argument is what gets sent, not the payType field.
        val status = if (isSuccess) "订单购买成功" else "订单购买失败"
        EventTracker.instance.trackOrderDetail(
            status,
            lastOrderInfo?.price,
            lastOrderInfo?.orderType,
            "VIP订购弹窗-全屏",
            orderSource,
            lastOrderInfo?.templateType,
            lastOrderInfo?.template,
            lastOrderInfo?.templateId,
            lastOrderInfo?.lockType,
            lastOrderInfo?.paidType,
            lastOrderInfo?.materialShow,
            remark,
            payType
        )
    }

    /**
     * A null name or id is written as the text null, so a null name with id 42 gives "null-42".
     * The method tracks the price first, then stores the same values in lastOrderInfo for a later
     * reportPayResult.
     */
    fun recordPayment(price: Double, orderType: String?, commodityName: String?, commodityId: String?, paidType: String?) {
        val materialShow = "$commodityName-$commodityId"
        EventTracker.instance.trackOrderPrice(
            price,
            orderType ?: "",
            "VIP订购弹窗-全屏",
            orderSource,
            EventTracker.instance.getCurrentTrackInfo()?.templateType,
            EventTracker.instance.getCurrentTrackInfo()?.template,
            EventTracker.instance.getCurrentTrackInfo()?.templateId,
            EventTracker.instance.getCurrentTrackInfo()?.lockType ?: -1,
            materialShow,
            EventTracker.instance.getCurrentTrackInfo()?.materialShow,
            paidType ?: ""
        )
        // getCurrentTrackInfo is called again for each field. When it returns null, lockType is
        // stored as null here, while trackOrderPrice above received -1.
        lastOrderInfo = VipLastOrderInfo(
            price,
            orderType ?: "",
            EventTracker.instance.getCurrentTrackInfo()?.templateType,
            EventTracker.instance.getCurrentTrackInfo()?.template,
            EventTracker.instance.getCurrentTrackInfo()?.templateId,
            EventTracker.instance.getCurrentTrackInfo()?.lockType,
            materialShow,
            EventTracker.instance.getCurrentTrackInfo()?.materialShow,
            paidType ?: ""
        )
    }

    fun initFromIntent(intent: Intent) {
        trackSource = intent.getStringExtra("key_track_source") ?: ""
        // Falls back to trackSource, not to an empty string, when the intent has no order source
        // extra.
        orderSource = intent.getStringExtra("key_order_source") ?: trackSource
        // Defaults to 1 here, although the field itself starts at 0.
        templateType = intent.getIntExtra("templateType", 1)
        templateName = intent.getStringExtra("templateName")
        templateId = intent.getStringExtra("templateId")
        fromSplashAgeChangeIdea = intent.getBooleanExtra("key_from_splash_age_change_idea", false)
        resultFilePath = intent.getStringExtra("resultFilePath") ?: ""
        outOfTrialMode = intent.getBooleanExtra("outOfTrialMode", false)
        // Full VIP needs all three conditions: a non-empty resultFilePath, a file existing at that
        // path, and the isFullVip extra set to true. It therefore depends on resultFilePath being
        // assigned just above.
        fullVip = TextUtils2.isNotEmpty(resultFilePath) && FileUtils.isFileExist(resultFilePath) && intent.getBooleanExtra("isFullVip", false)
        actionType = intent.getIntExtra("key_action_type", 8)
    }

    fun fetchPlanList() = viewModelScope.launch(Dispatchers.IO) {
        // A non-empty AB-test string is parsed as a JSON list of plans and posted first, so plans
        // can show before the server answers. A parse error is only printed and an empty list is
        // ignored; in both cases the server request still follows.
        val local = ABTestHelper.getString("localVipSubscribePlan")
        if (TextUtils2.isNotEmpty(local)) {
            try {
                val list: List<VIPSubscribePlanItem> = Gson().fromJson(local, object : TypeToken<List<VIPSubscribePlanItem>>() {}.type)
                if (list.isNotEmpty()) {
                    val plans = VIPSubscribePlanResponse()
                    plans.addAll(list)
                    planList.postValue(plans)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Sent as the first PayListRequest field: 1 when the package named in the call is
        // installed, otherwise 0.
        val hasALiPay = if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) 1 else 0
        RetrofitHelper.postObjectAsJson(
            "/nice-finevideo-service/api/apy/queryPayGearNew",
            PayListRequest(hasALiPay, 0),
            object : ResultConsumer<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(result: HttpResult<VIPSubscribePlanResponse>) {
                    val list = result.data
                    // An empty server list is tracked as a failure and not posted, so any plans
                    // posted from the local JSON stay visible.
                    if (list.isEmpty()) {
                        Logger2.instance.warn(TAG, "下发VIP订阅方案列表为空", null)
                        EventTracker.instance.trackStartStatus("商品列表获取失败")
                    } else {
                        EventTracker.instance.trackStartStatus("商品列表获取成功")
                        planList.postValue(list)
                    }
                }
            }) { e ->
            EventTracker.instance.trackStartStatus("商品列表获取失败")
            e.printStackTrace()
        }
    }

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/sys/app/update", BaseRequestData(),
            object :
                ResultConsumer<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
                    val data = result.data
                    // Accepts the update only when the flag is set and the config has non-empty
                    // downUrl, versionName and size. Otherwise nothing is posted and updateConfig
                    // keeps its earlier value.
                    if (data.isUpdateFlag && data.config != null
                        && TextUtils2.isNotEmpty(data.config.downUrl)
                        && TextUtils2.isNotEmpty(data.config.versionName)
                        && TextUtils2.isNotEmpty(data.config.size)
                    ) {
                        updateConfig = data.config
                        observableConfig.postValue(data.config)
                    }

                }
            }) { e ->
            e.printStackTrace()
        }
    }

    fun getRecentVipRecord() = viewModelScope.launch(Dispatchers.IO) {
        val param = BaseRequestData()
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/apy/rechargeHorseLamp",
            param,
            object : ResultConsumer<HttpResult<RecentVipRecordResponse>>() {
                override fun onSuccess(result: HttpResult<RecentVipRecordResponse>) {
                    observableRecentVipRecord.postValue(result.data)
                }
            },
            { e ->
                observableRecentVipRecord.postValue(null)
            }
        )
    }

    // The names VipStyleBActivity uses
    val configLiveData: LiveData<CheckVersionResponse.Config> get() = observableConfig
    val planListLiveData: LiveData<VIPSubscribePlanResponse> get() = planList
    val recentVipRecordLiveData: LiveData<RecentVipRecordResponse> get() = observableRecentVipRecord
    /** The plan selected in the list. */
    var lastSelectedPosition = 0
    /**
     * The setter is renamed because its default JVM name, setAutoRenewEnabled, would clash with
     * the setter generated for autoRenewEnabled.
     */
    var isAutoRenewEnabled: Boolean
        get() = autoRenewEnabled
        @JvmName("assignAutoRenewEnabled") set(value) {
            autoRenewEnabled = value
        }
    val isShowAgreement: Boolean get() = showAgreement

    fun isNeedToCheckVersion(): Boolean = needToCheckVersion
    fun isOutOfTrialMode(): Boolean = outOfTrialMode
    fun fetchRecentVipRecord() = getRecentVipRecord()
    fun trackBuyClick() = showPaymentDialog()

    /**
     * Renamed because getTrackSource is already the JVM getter generated for the trackSource
     * property.
     */
    @JvmName("trackSourceValue")
    fun getTrackSource(): String = trackSource

    /**
     * Renamed to avoid clashing with the setOrderSource setter generated for the orderSource var.
     */
    @JvmName("assignOrderSource")
    fun setOrderSource(source: String) {
        orderSource = source
    }

    /**
     * Renamed to avoid clashing with the setter generated for the paymentPending var.
     */
    @JvmName("assignPaymentPending")
    fun setPaymentPending(pending: Boolean) {
        paymentPending = pending
    }

    /**
     * Maps payChannel to the same channel text that showPaymentDialog uses, then reports through
     * reportPayResult.
     */
    fun setOrderResult(success: Boolean, remark: String?) =
        reportPayResult(success, if (payChannel == 2) "支付宝" else "微信", remark)
}
