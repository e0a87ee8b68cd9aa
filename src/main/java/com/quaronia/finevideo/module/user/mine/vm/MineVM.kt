/*
 * Holds the current user's login data and refreshes it from the server. On creation it seeds
 * loginResponse and loginData from AppContext's current user. loadUserDetail posts a detail
 * request whose success callback sets the token and user id, saves the response through
 * UserSessionManager, then updates both the field and the LiveData. Request errors are only
 * printed.
 */
package com.quaronia.finevideo.module.user.mine.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ABTestHelper
import unnamed.AppConstants
import unnamed.EventTracker
import unnamed.ResultConsumer
import unnamed.UserSessionManager

class MineVM : ViewModel() {

    /**
     * Written only here and by UserDetailCallback; observers get it read-only through loginData.
     */
    private val loginLiveData = MutableLiveData<LoginResponse?>()

    var loginResponse: LoginResponse? = null

    init {
        loginResponse = AppContext.instance.currentUser
        loginLiveData.postValue(loginResponse)
    }

    val loginData: LiveData<LoginResponse?> get() = loginLiveData

    fun isNotLoggedIn(): Boolean {
        // A missing current user counts as not logged in; otherwise UserSessionManager decides
        // from the stored response.
        val response = AppContext.instance.currentUser ?: return true
        return UserSessionManager.isDefaultRegisterUser(response)
    }

    fun loadUserDetail(userId: String) {
        // An empty id sends no request and leaves the current data unchanged.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/user/detail",
            UserDeRequest(userId),
            UserDetailCallback(userId, this),
            { logError(it) }
        )
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }

    fun isLoggedIn(): Boolean {
        return !UserSessionManager.isDefaultRegisterType()
    }

    private class UserDetailCallback(
        private val userId: String,
        private val vm: MineVM
    ) : ResultConsumer<HttpResult<LoginResponse>>() {
        override fun onSuccess(data: HttpResult<LoginResponse>) {
            // The token and id are overwritten before saving, so the stored copy holds the
            // userTokenKey lookup value and the requested id, whatever the server sent for them.
            data.data.accessToken =
                ABTestHelper.instance.getValue(AppConstants.instance.userTokenKey)
            data.data.userId = userId
            UserSessionManager.saveLoginResponse(data.data)
            vm.loginResponse = data.data
            vm.loginLiveData.postValue(data.data)
        }

    }

    fun reportEvent(target: String) {
        EventTracker.instance
            .trackElementClick("我的-$target")
    }

}
