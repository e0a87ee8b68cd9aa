/*
 * Runs the splash screen's start-up: it pulls user, A/B and server config into the local store
 * through ABTestHelper, then decides whether the screen shows the new-user guide, the VIP page or
 * the splash ad. setup runs on the IO dispatcher and chains callback-based requests through
 * suspendCoroutine, so each one ends, by success or failure, before the next starts. The two
 * sys/config jobs it launches run alongside and are not awaited. The last result, the
 * market-channel check, goes into isCameraConfigReady and configReadyLiveData. requestSplashConfig
 * reads what setup wrote, so it gives the intended answer only after setup finishes; the private
 * flags further down are plain state that the screen sets and queries while it handles ad, resume
 * and jump timing.
 */
package com.quaronia.finevideo.module.splash.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.module.splash.bean.LoadConfigResponse
import com.quaronia.finevideo.module.user.idea.bean.UserIdeaBean
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.AppConstants
import unnamed.EventBus
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.StringUtils2
import unnamed.UserSessionManager

class SplashVM : ViewModel() {
    companion object {
        const val TAG = "SplashVM"
    }

    /**
     * Set only at the end of setup, from fetchMarketChannelLimit; requestSplashConfig combines it
     * with AppContext's isReady() to choose the VIP page.
     */
    var isCameraConfigReady = false

    var isUserIdeaReady = false

    var isGuestLoginDone = false

    var isAgreementCheckBoxShown = false

    var isVipPageNeedsCheck = false

    var isPendingLoginCheck = false

    var isVipPlanLoaded = false

    /**
     * Ad position id for the splash ad; setAdPosition replaces it and getAdPosition reads it back.
     */
    var splashAdId = "20006"
    /**
     * Timeout in milliseconds, 10 s by default; init and getSplashAdTimeOutTime overwrite it, and
     * getAdTimeout exposes it.
     */
    var splashAdTimeOut: Long = 10 * 1000

    val configReadyLiveData = MutableLiveData<Boolean>()

    /**
     * Posted true on both success and failure of the A/B request, so it tells observers the
     * request is over, not that it succeeded.
     */
    val abTestLiveData = MutableLiveData<Boolean>()

    val vipAgreementLiveData = MutableLiveData<Boolean>()

    /**
     * 游客登录
     */
    val guestLoginLiveData = MutableLiveData<Boolean>()


    /**
     * 获取缓存的广告显示时间
     */
    init {
        // Starts from the value getSplashAdTimeOutTime last cached; a cached value of zero or less
        // falls back to 10 000 ms.
        splashAdTimeOut = ABTestHelper.getLong("splashAdTimeOutTime")
        if (splashAdTimeOut <= 0) {
            splashAdTimeOut = 10 * 1000
        }
    }

    /**
     * 获取用户详情
     */
    private suspend fun fetchUserDetail() = suspendCoroutine { cont ->
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/user/detail",
            UserDeRequest(
                userId = ABTestHelper.getString(AppConstants.currentUserIdKey)
            ),
            object : ResultConsumer<HttpResult<LoginResponse>>() {
                // Before saving, the locally stored token and user id are copied onto the
                // response, so saveLoginResponse keeps the current credentials.
                override fun onResult(data: HttpResult<LoginResponse>) {
                    //userId 和 token没有用这里的
                    var loginInfo = data.data
                    val tokenValue = ABTestHelper.getString(AppConstants.userTokenKey)
                    val userId = ABTestHelper.getString(AppConstants.currentUserIdKey)
                    loginInfo.accessToken = tokenValue
                    loginInfo.userId = userId
                    UserSessionManager.saveLoginResponse(loginInfo)
                    cont.resume(Unit)
                }
            },
            consumer = Consumer {
                // Failure also resumes with Unit, so setup moves on whether or not the detail
                // arrived.
                cont.resume(Unit)
            }
        )
    }


    fun setup(): Job {
        // Each suspend call waits for its callback, which fixes the order: detail, user idea, A/B
        // values, VIP state, pay list, channel limit. The bind and checkbox config methods launch
        // their own jobs in viewModelScope, as siblings rather than children, so setup's Job can
        // complete, and requestAppConfig's handler can run, before they finish.
        return viewModelScope.launch(Dispatchers.IO) {
            fetchUserDetail()
            fetchUserIdea()
            fetchCameraAbValue()
            UserSessionManager.refreshVipState()
            getBindAccountCancelConfig()
            getShowAgreementCheckBoxConfig()
            fetchPayGearList()
            // Written before the post below, so observers of configReadyLiveData and later callers
            // of requestSplashConfig see the same value.
            isCameraConfigReady = fetchMarketChannelLimit()
            loadOneKeyLoginConfig()
            configReadyLiveData.postValue(isCameraConfigReady)
        }
    }

    /**
     * 获取ab试验值
     */
    private suspend fun fetchCameraAbValue(): Boolean {
        return suspendCoroutine { cont ->
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/app/ab/getCameraAbValue",
                BaseRequestData(),
                object : ResultConsumer<HttpResult<ABValueResponse>>() {
                    override fun onResult(data: HttpResult<ABValueResponse>) {
                        // Role style 1 or 2 turns the subscribe-rule dialog on, and only 2 picks
                        // its new style: 2 gives true/true, 1 gives true/false, 0 gives
                        // false/false.
                        val shareFlag = data.data.appRoleStyleAb == 1
                                || data.data.appRoleStyleAb == 2
                        ABTestHelper.putBoolean(
                            "ABTest-subscribeRuleDialog",
                            shareFlag
                        )

                        ABTestHelper.putBoolean(
                            "ABTest-subscribeRuleDialogNewStyle",
                            data.data.appRoleStyleAb == 2
                        )

                        //是否是vip页面的新样式样式
                        ABTestHelper.putBoolean(
                            "ABTest-vipPageNewStyle",
                            data.data.subscriptionStyleAb == 1
                        )

                        Logger2.info(
                            "ABTest-newHairStyleSubscribeTxt",
                            "changeHairAbValue (0原流程, 1新流程) = ${data.data.changeHairAbValue}"
                        )
                        ABTestHelper.putBoolean(
                            "ABTest-newHairStyleSubscribeTxt",
                            data.data.changeHairAbValue == 1
                        )

                        // The AppContext flag needs both a server value of 1 and
                        // isInvalidChannel() returning false; the message-stream flag below uses
                        // the same channel condition.
                        val isReady = data.data.subscriptionAbValue == 1
                        AppContext.currentInstance().isReady = isReady && !AgreementUrls.isInvalidChannel()

                        //消息流ab
                        ABTestHelper.putBoolean(
                            "ABTest-messageStream", data.data.messageStreamAbValue == 1
                                    && !AgreementUrls.isInvalidChannel()
                        )
                        // Posted before resuming; setup discards this method's Boolean result.
                        abTestLiveData.postValue(true)
                        cont.resume(true)
                    }
                }, consumer = Consumer {
                    // On failure nothing is stored, so every flag keeps what earlier runs saved.
                    abTestLiveData.postValue(true)
                    cont.resume(false)
                }
            )
        }
    }

    /**
     * 获取bind策略
     */
    private fun getBindAccountCancelConfig(): Job {
        // Only a value of exactly "1" stores true; any other value, including an empty one, stores
        // false. Only onResult writes the flag.
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.getConfig(
                "nice-finevideo-service/api/sys/config",
                GetConfigRequest("CAMERA_SHOW_BIND_ACCOUNT_CANCEL"),
                object : ResultConsumer<HttpResult<GetConfigResponse>>() {
                    override fun onResult(data: HttpResult<GetConfigResponse>) {
                        //是否显示绑定账号取消
                        ABTestHelper.putBoolean(
                            "showBindAccountCancel",
                            data.data.value == "1"
                        )
                    }
                }
            )
        }
    }

    /**
     * 获取协议复选框显示策略
     */
    private fun getShowAgreementCheckBoxConfig(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.getConfig(
                "nice-finevideo-service/api/sys/config",
                GetConfigRequest("CAMERA_SHOW_AGREEMENT_CHECKBOX"),
                object : ResultConsumer<HttpResult<GetConfigResponse>>() {
                    // The value is a comma-separated channel list compared exactly, with no
                    // trimming: for "a,b" and channel "b" the checkbox is shown, but for "a, b"
                    // the entry " b" does not match "b".
                    override fun onResult(data: HttpResult<GetConfigResponse>) {
                        //没下发返回false
                        var showAgreementCheckBox = false
                        if (StringUtils2.isNotEmpty(data.data.value)) {
                            //当前渠道在下发列表中就true
                            val needDeal = data.data.value.split(",")
                            val currentChannel = AgreementUrls.currentChannel()
                            needDeal.forEach {
                                if (currentChannel == it) {
                                    showAgreementCheckBox = true
                                }
                            }
                        }
                        //是否显示协议checkBox
                        ABTestHelper.putBoolean(
                            "showAgreementCheckBox",
                            showAgreementCheckBox
                        )
                    }
                }
            )
        }
    }

    /**
     * 获取配置接口
     */
    private suspend fun fetchMarketChannelLimit() = suspendCoroutine { cont ->
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/sys/config",
            GetConfigRequest("CAMERA_MARKET_CHANNEL_LIMIT"),
            object : ResultConsumer<HttpResult<GetConfigResponse>>() {
                // The value lists exempt channels: with "x,y" and channel "y", need becomes false,
                // needCheckVipAgreement is stored true and the result is false. With no value,
                // need stays true and the result depends on the check below.
                override fun onResult(data: HttpResult<GetConfigResponse>) {
                    //没下发返回true
                    var need = true
                    if (StringUtils2.isNotEmpty(data.data.value)) {
                        //如果是这里就false
                        val needDeal = data.data.value.split(",")
                        val currentChannel = AgreementUrls.currentChannel()
                        needDeal.forEach {
                            if (currentChannel == it) {
                                need = false
                            }
                        }
                    }

                    //是否要显示vip协议
                    ABTestHelper.putBoolean(
                        "needCheckVipAgreement",
                        !need
                    )

                    // A valid, non-exempt channel yields true only for non-VIP users, and setup
                    // stores that as isCameraConfigReady; VIP users and invalid channels yield
                    // false.
                    if (need && !AgreementUrls.isInvalidChannel()) {
                        //处理结果
                        val isVip = AppContext.currentInstance().isVipUser
                        // needToCheckVersionInVipPage is stored before the continuation resumes,
                        // so the rest of setup sees this flag written.

                        //是否要在vip页检查版本
                        ABTestHelper.putBoolean("needToCheckVersionInVipPage", !isVip)
                        cont.resume(!isVip)
                    } else {
                        cont.resume(false)
                    }
                }
            },
            consumer = Consumer {
                // A failed request counts as not ready and writes no flag.
                cont.resume(false)
            }
        )
    }

    /**
     * 获取配置表接口
     */
    fun getSplashAdTimeOutTime(): Job {
        // Not part of setup; prepareColdStart starts it. On success both the in-memory timeout and
        // the cached one are updated, so the next init starts from the new value.
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/sys/loadConfig",
                BaseRequestData(),
                object : ResultConsumer<HttpResult<LoadConfigResponse>>() {
                    override fun onResult(data: HttpResult<LoadConfigResponse>) {
                        var adShowTime = try {
                            // The server value is in seconds; 5 becomes 5000 ms. An exception or a
                            // value of zero or less falls back to 10 s.
                            data.data.appStartVideoTime * 1000L
                        } catch (e: Exception) {
                            10 * 1000L
                        }
                        if (adShowTime <= 0) adShowTime = 10 * 1000L
                        splashAdTimeOut = adShowTime
                        ABTestHelper.putLong("splashAdTimeOutTime", adShowTime)
                        // Stored as received, with no range check.
                        ABTestHelper.putInt(
                            "newUserGuideViewMode",
                            data.data.newUserGuideViewMode
                        )
                    }
                },
                consumer = Consumer {
                    // Reuses the cached timeout if it is positive, otherwise 10 000 ms, the same
                    // rule as init.
                    splashAdTimeOut =
                        ABTestHelper.getLong("splashAdTimeOutTime").takeIf { time -> time > 0 }
                            ?: 10 * 1000L
                }
            )
        }
    }

    /**
     * 获取支持的支付方式
     */
    private suspend fun fetchPayGearList() = suspendCoroutine { cont ->
        val isSupportAlipay = if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            1
        } else {
            0
        }
        // The first PayListRequest argument is the 1 or 0 from the package check above; the second
        // is always 0 here.
        RetrofitHelper.postObjectAsJson(
            "/nice-finevideo-service/api/apy/queryPayGearNew",
            PayListRequest(isSupportAlipay, 0),
            object : ResultConsumer<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onResult(data: HttpResult<VIPSubscribePlanResponse>) {
                    // Only a non-empty plan list replaces the JSON cached under
                    // localVipSubscribePlan, so an empty reply keeps the previous plans.
                    // Serialisation errors are printed and swallowed, and the call still resumes
                    // true.
                    if (data.data.isNotEmpty()) {
                        try {
                            var typeToken =
                                object : TypeToken<List<VIPSubscribePlanItem>>() {}.type
                            val planListJson = Gson().toJson(data.data, typeToken)
                            ABTestHelper.putString(
                                "localVipSubscribePlan",
                                planListJson
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    cont.resume(true)
                }
            },
            consumer = Consumer {
                // Resumes false, which setup discards.
                cont.resume(false)
            }
        )
    }

    /**
     * A plain call made at the end of setup's IO coroutine. An empty value leaves the stored
     * showOneKeyLogin unchanged; otherwise only "1" means true.
     */
    private fun loadOneKeyLoginConfig() {
        RetrofitHelper.getConfig(
            "nice-finevideo-service/api/sys/config",
            GetConfigRequest("CAMERA_SHOW_ONE_KEY_LOGIN"),
            object : ResultConsumer<HttpResult<GetConfigResponse>>() {
                override fun onResult(data: HttpResult<GetConfigResponse>) {

                    //是否显示一键登录功能
                    if (StringUtils2.isNotEmpty(data.data.value)) {
                        ABTestHelper.putBoolean(
                            "showOneKeyLogin",
                            data.data.value == "1"
                        )
                    }
                }
            })
    }

    /**
     * 获客创意
     */
    private suspend fun fetchUserIdea() = suspendCoroutine { cont ->
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/home/getUserIdea",
            BaseRequestData(),
            object : ResultConsumer<HttpResult<UserIdeaBean>>() {
                override fun onResult(data: HttpResult<UserIdeaBean>) {
                    // requestSplashConfig uses this: a value above 0 on a cold start sends a user
                    // who has not seen the guide to it.
                    UserSessionManager.userIdea = data.data.userIdea
                    Logger2.info(TAG, "获客创意请求结果: ${data.data.userIdea}")
                    cont.resume(Unit)
                }
            },
            consumer = Consumer {
                // Leaves UserSessionManager.userIdea as it was and still resumes, so setup
                // continues.
                cont.resume(Unit)
                Logger2.info(TAG, "获客创意请求失败")
            }
        )
    }


    /**
     * Screen state that the screen sets and reads through the accessors below; none of these
     * accessors touches the network.
     */
    private var fromHotStart = false
    private var canJump = false
    private var adRequestFinished = false
    private var adLoaded = false
    private var adShown = false
    private var pageResumed = false
    /**
     * Backing live data for showAdLiveData, showVipLiveData and showGuideLiveData; only
     * requestSplashConfig posts to them.
     */
    private val showAd = MutableLiveData<Boolean>()
    private val showVip = MutableLiveData<Boolean>()
    private val showGuide = MutableLiveData<Boolean>()

    fun setFromHotStart(hotStart: Boolean) { fromHotStart = hotStart }
    fun isFromHotStart(): Boolean = fromHotStart
    fun setAdPosition(position: String) { splashAdId = position }
    fun getAdPosition(): String = splashAdId
    fun getAdTimeout(): Long = splashAdTimeOut
    fun setCanJump(jump: Boolean) { canJump = jump }
    /** A guide or VIP page is on top, so the timers must not move on to the main page. */
    fun isJumpBlocked(): Boolean = !canJump
    /**
     * Returns true only when both the permission and the finished ad request are set; either one
     * false keeps it false.
     */
    fun shouldJump(): Boolean = canJump && adRequestFinished
    fun setAdRequestFinished(finished: Boolean) { adRequestFinished = finished }
    fun setAdLoaded(loaded: Boolean) { adLoaded = loaded }
    fun isAdLoaded(): Boolean = adLoaded
    fun setAdShown(shown: Boolean) { adShown = shown }
    fun isAdShown(): Boolean = adShown
    /**
     * True until setAdShown(true), so the ad is offered again on resume only while none has been
     * shown.
     */
    fun shouldShowAdOnResume(): Boolean = !adShown
    fun setPageResumed(resumed: Boolean) { pageResumed = resumed }
    fun isPageResumed(): Boolean = pageResumed

    fun appConfigLiveData(): LiveData<Boolean> = configReadyLiveData
    fun showAdLiveData(): LiveData<Boolean> = showAd
    fun showVipLiveData(): LiveData<Boolean> = showVip
    fun showGuideLiveData(): LiveData<Boolean> = showGuide

    /** While the privacy dialog is up, the ad timeout is refreshed from the server. */
    fun prepareColdStart() = getSplashAdTimeOutTime()

    /** The start-up config; AppContext holds it for the rest of this process. */
    fun requestAppConfig() = setup().invokeOnCompletion { AppContext.instance.isInitialized = true }

    /**
     * After the config: a new user brought by an acquisition idea gets the guide first; otherwise
     * the splash ad runs, with the cold-start VIP page on top when the user may subscribe.
     */
    fun requestSplashConfig() {
        // Example: on a cold start with userIdea 3 and newUserGuideShown unset, only the guide is
        // posted. A hot start, or a userIdea of 0, goes on to the ad. The early return means
        // showVip and showAd are not posted in the guide case.
        if (!fromHotStart && UserSessionManager.userIdea > 0 && !ABTestHelper.getBoolean("newUserGuideShown", false)) {
            showGuide.postValue(true)
            return
        }
        // The VIP page needs both setup's channel check and AppContext's isReady(); the ad is
        // posted in either case.
        showVip.postValue(isCameraConfigReady && AppContext.instance.isReady())
        showAd.postValue(true)
    }

    /**
     * 游客登录动作
     */
    fun loginForGuest(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Sends LoginRequest(0). On success the response becomes the session, and a
            // MessageEvent with code 10002 goes on the event bus before guestLoginLiveData reports
            // true.
            RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/login/",
                LoginRequest(0),
                object : ResultConsumer<HttpResult<LoginResponse>>() {
                    override fun onResult(data: HttpResult<LoginResponse>) {
                        val userInfo = data.data as LoginResponse
                        UserSessionManager.saveLoginResponse(userInfo)
                        EventBus.getDefault().post(
                            MessageEvent<Any>(10002)
                        )
                        guestLoginLiveData.postValue(true)
                    }
                },
                consumer = Consumer {
                    // Posts false and leaves the saved session untouched.
                    guestLoginLiveData.postValue(false)
                })
        }
    }
}
