/*
 * Holds the main screen's state and starts its network calls on the IO dispatcher. It checks for
 * an app update, then loads or creates the user session and looks up an old-user purchase offer.
 * Results go out through LiveData: an update config, a VIP-ready flag, an old-user offer, and
 * tab-select events. Flags shared with other code are read and written through ABTestHelper. When
 * there is no update to show, every path of checkVersion ends in postVipReady.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.main.bean.OldUserPurchaseResponse
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.AppConstants
import unnamed.ResultConsumer
import unnamed.TextUtils2
import unnamed.UserSessionManager
import unnamed.EventBus

class MainVM:ViewModel() {
    var selectedTab: TabSelectEvent? = null
    var pendingTabIndex: Int = -1
    var tabReadyToSelect = false
    var entranceDoc: String? = null
    var oldUserPurchased = false
    var unitPrice = 0.0
    /**
     * Set together with unitPrice and entranceDoc, only when fetchOldUserPurchase accepts an
     * offer.
     */
    var commodityId: String? = null
    var promotionTag: String? = null
    var guestAccount: String? = null
    var accountPhone: String? = null
    var pendingRedirect: String? = null
    var selectedTabIndex = -1

    /** Set from the update config: a forced update keeps the update dialog open. */
    var vipPageShown = false
    /**
     * Read once, when this instance is built, so the reset in checkVersion does not change it for
     * this instance.
     */
    private val needToCheckVersionInVip =
        ABTestHelper.getBoolean("needToCheckVersionInVipPage")

    val configLiveData = MutableLiveData<CheckVersionResponse.Config>()
    val oldUserPurchaseLiveData = MutableLiveData<OldUserPurchaseResponse>()
    val vipFlagLiveData = MutableLiveData<Boolean>()
    /**
     * Kept private and exposed only through the read-only type below, so outside code can observe
     * tab events but only selectTab can post them.
     */
    private val tabSelectEvents = UnPeekLiveData<TabSelectEvent>()
    val tabSelectEventLiveData: ProtectedUnPeekLiveData<TabSelectEvent>
        get() = tabSelectEvents

    init {
        viewModelScope.launch { UserSessionManager.checkVipFullPageOutOfTrial() }
    }

    /**
     * Keeps the last event in selectedTab as well as posting it, so the current tab can be read
     * without observing.
     */
    fun selectTab(event: TabSelectEvent) {
        selectedTab = event
        tabSelectEvents.postValue(event)
    }

    /**
     * Posts nothing when AgreementUrls.isAgreed() is true. Otherwise it posts true only for a VIP
     * user with a valid phone, and never posts false.
     */
    fun postVipReady() {
        if (AgreementUrls.isAgreed()) return
        if (UserSessionManager.isVipWithValidPhone()) vipFlagLiveData.postValue(true)
    }

    /** The update dialog closed: go on with the VIP offer. */
    fun requestData() = postVipReady()

    /**
     * Sends LoginRequest(0) to create a session. On success it saves the session, stores the
     * register type, and posts event 10002 on the EventBus. A failure only prints its stack trace.
     */
    private fun launchGuestLogin() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/login/", LoginRequest(0),
            object : ResultConsumer<HttpResult<LoginResponse>>() {
                override fun accept(t: HttpResult<LoginResponse>) {
                    UserSessionManager.saveLoginResponse(t.data)
                    ABTestHelper.put("KEY_REGISTER_TYPE", t.data.registerType)
                    EventBus.getDefault().post(MessageEvent<Any>(10002))
                }
            }) { throwable -> throwable.printStackTrace() }
    }

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        // Clears the stored flag before the check, so only the first instance built while the flag
        // was true skips the update request. An instance built later reads false and asks the
        // server.
        ABTestHelper.put("needToCheckVersionInVipPage", false)
        if (needToCheckVersionInVip) {
            postVipReady()
            return@launch
        }
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/sys/app/update", BaseRequestData(),
            object : ResultConsumer<HttpResult<CheckVersionResponse>>() {
                override fun accept(t: HttpResult<CheckVersionResponse>) {
                    val response = t.data
                    // Shows the update dialog only when all five conditions hold. For example, a
                    // config with an empty size goes to postVipReady instead.
                    if (response.isUpdateFlag &&
                        response.config != null &&
                        TextUtils2.isNotEmpty(response.config.downUrl) &&
                        TextUtils2.isNotEmpty(response.config.versionName) &&
                        TextUtils2.isNotEmpty(response.config.size)
                    ) {
                        configLiveData.postValue(response.config)
                    } else postVipReady()
                }
            }) { throwable ->
            throwable.printStackTrace()
            postVipReady()
        }
    }

    fun fetchUserDetail() = viewModelScope.launch(Dispatchers.IO) {
        // Read once before the request, so the callback saves the same id that was sent.
        val userId = AppContext.instance.userId
        if (TextUtils.isEmpty(userId)) return@launch
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/user/detail", UserDeRequest(userId!!),
            object : ResultConsumer<HttpResult<LoginResponse>>() {
                override fun accept(t: HttpResult<LoginResponse>) {
                    val token = ABTestHelper.getString(AppConstants.userTokenKey)
                    // Replaces the token in the response with the stored one, so the saved session
                    // keeps its existing token.
                    t.data.accessToken = token
                    t.data.userId = userId
                    UserSessionManager.saveLoginResponse(t.data)
                }
            }) { throwable -> throwable.printStackTrace() }
    }

    fun requestUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        // fetchUserDetail and launchGuestLogin start their own coroutines, so this job ends
        // without waiting for either request.
        if (AppContext.instance.isUserSessionValid()) fetchUserDetail()
        else launchGuestLogin()
    }

    /**
     * 请求老用户购买记录
     */
    fun fetchOldUserPurchase() = viewModelScope.launch(Dispatchers.IO) {
        // Skips the request for VIP users, and when the given app package is not installed.
        if (AppContext.instance.isVipUser()) return@launch
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) return@launch
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/user/oldUserPurchase", BaseRequestData(),
            object : ResultConsumer<HttpResult<OldUserPurchaseResponse>>() {
                override fun accept(t: HttpResult<OldUserPurchaseResponse>) {
                    val response = t.data
                    // Stored for any response, even when the offer below is rejected. For example,
                    // status 1 with unitPrice 0 saves oldUser as true but posts nothing.
                    ABTestHelper.put("oldUser", t.data.userStatus == 1)
                    if (!AgreementUrls.isAgreed() &&
                        response.userStatus == 1 &&
                        TextUtils2.isNotEmpty(response.commdityId) &&
                        TextUtils2.isNotEmpty(response.entranceDoc) &&
                        response.unitPrice > 0
                    ) {
                        commodityId = response.commdityId
                        unitPrice = response.unitPrice
                        entranceDoc = response.entranceDoc

                        // Stores the accepted offer through ABTestHelper, beside the fields set
                        // above.
                        ABTestHelper.put("oldUserPurchaseMakeNum", response.makeNum)
                        ABTestHelper.put("oldUserPurchaseCommodityId", response.commdityId)
                        ABTestHelper.put("oldUserPurchaseAbValue", response.abValue)
                        ABTestHelper.put("oldUserPurchaseUnitPrice", response.unitPrice)

                        oldUserPurchaseLiveData.postValue(response)
                    }
                }
            })
    }

}
