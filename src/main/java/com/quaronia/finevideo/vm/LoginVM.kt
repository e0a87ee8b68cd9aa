/*
 * Drives sign-in by SMS code, one-key carrier verification, WeChat or QQ, and also phone binding
 * and SMS code requests. Each login entry point first records currentLoginType, then either calls
 * requestLogin directly or goes through an SDK step (JVerificationInterface.loginAuth or
 * ThirdPartyLogin.authorize) whose success path calls requestLogin. Work runs on Dispatchers.IO,
 * so results reach the UI only through postValue on the LiveData fields. Failures are also sent to
 * EventTracker tagged with currentLoginType, which is read when the response arrives, so it must
 * be set before the request starts.
 */
package com.quaronia.finevideo.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.BindAccountRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.MessageBus
import unnamed.EventTracker
import unnamed.ResultConsumer
import unnamed.TextUtils2
import unnamed.ThirdPartyLogin
import unnamed.UserSessionManager

class LoginVM : ViewModel() {

    /**
     * TYPE_PHONE is also the request type for one-key login and phone binding, not only for
     * SMS-code login.
     */
    companion object {
        const val TYPE_DEFAULT = 0;
        const val TYPE_PHONE = 2;
        const val TYPE_WECHAT = 3;
        const val TYPE_QQ = 4;
        const val TYPE_ONE_KEY = 5;
    }

    var pageTitle: String = "手机号登录注册页面"
    var buttonText: String = "注册并登录"
    /**
     * Stays -1 until a login entry point runs. bindPhone and requestAuthCode never set it, so
     * their failures are tracked with the last login type used, or -1.
     */
    var currentLoginType = -1;
    var lastLoginType = TYPE_DEFAULT
    var protocolChecked = false
    var isBusy: Boolean = false

    /**
     * Carries short user-facing messages: authorization failures, server login errors and the
     * generic login-failed text.
     */
    val toastLiveData = MutableLiveData<String>()
    val loginResponseLiveData = MutableLiveData<LoginResponse>()
    /**
     * Despite its name, the only value posted here in this class is the bind-success text from
     * bindPhone.
     */
    val codeErrorLiveData = MutableLiveData<String>()
    /**
     * Receives bindPhone's failure messages, posted as an empty string when the server or error
     * gives none.
     */
    val messageLiveData = MutableLiveData<String>()
    /**
     * Receives only requestAuthCode failures. A successful code request posts nothing.
     */
    val loginLiveData = MutableLiveData<String>()
    /**
     * Read once when the ViewModel is constructed, so later changes to the flag do not reach an
     * existing instance.
     */
    val showAgreementCheckBox = ABTestHelper.getBoolean("showAgreementCheckBox", false)

    /**
     * Hands the platform sign-in to ThirdPartyLogin. Cancel and error both show the same toast,
     * but only QQ and WeChat failures are tracked. A completed authorization yields a LoginRequest
     * that is passed to requestLogin.
     */
    private fun authorize(
        activity: Activity,
        loginType: Int,
        code: String?,
        phone: String? = null,
        platform: SHARE_MEDIA
    ) = viewModelScope.launch(Dispatchers.IO) {
        ThirdPartyLogin.authorize(activity, loginType, code, phone, platform, object : ThirdPartyLogin.Callback {
                override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                    toastLiveData.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                    if (loginType == TYPE_QQ) {
                        EventTracker.trackLoginFailure(loginType, "QQ登录授权取消")
                    } else if(loginType == TYPE_WECHAT){
                        EventTracker.trackLoginFailure(loginType, "微信登录授权取消")
                    }
                }

                override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                    toastLiveData.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                    if (loginType == TYPE_QQ) {
                        EventTracker.trackLoginFailure(loginType, "QQ登录授权失败：${t.localizedMessage}")
                    } else if(loginType == TYPE_WECHAT){
                        EventTracker.trackLoginFailure(loginType, "微信登录授权失败：${t.localizedMessage}")
                    }
                }

                override fun onLogin(loginRequest: LoginRequest) {
                    requestLogin(loginRequest)
                }
            })
    }

    /**
     * Login counts as successful only when code is 0 and data is non-null. A server error with an
     * empty message shows nothing and is not tracked. A transport failure goes to the second
     * lambda and shows the generic failure toast.
     */
    private fun requestLogin(loginRequest: LoginRequest) =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postObjectAsJson<HttpResult<LoginResponse>>("nice-finevideo-service/api/login/", loginRequest,
                object : ResultConsumer<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        if (data.code == 0 && data.data != null) {
                            UserSessionManager.saveLoginResponse(data.data)
                            // Only read here, defaulting to true when the key is absent, so the
                            // success event can mark a first login.
                            val firstLogin = ABTestHelper.getBoolean("is_first_login", true)
                            // The key is spelled exactly as stored, so any reader must use the
                            // same string.
                            ABTestHelper.putInt("KEY_LAST_LONGIN_TYPE", currentLoginType)
                            MessageBus.getDefault().post(MessageEvent(10002))
                            // The non-null check two branches up is what allows the !! here.
                            loginResponseLiveData.postValue(data.data!!)
                            EventTracker.trackLoginSuccess(currentLoginType, firstLogin)
                        } else {
                            if (TextUtils2.isNotEmpty(data.message)) {
                                toastLiveData.postValue(data.message)
                                EventTracker.trackLoginFailure(currentLoginType, "登录失败：${data.message}")
                            }
                        }
                    }
                },
                {
                    toastLiveData.postValue(StringUtils.getString(R.string.toast_login_faild))
                    EventTracker.trackLoginFailure(currentLoginType, "登录失败：${it.message ?: ""}")
                })
        }

    /**
     * A server reply with a non-zero code and a thrown error both go to messageLiveData. Only code
     * 0 posts the bind-success text and event 10002.
     */
    fun bindPhone(accountId: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        val bindRequest = BindAccountRequest(TYPE_PHONE, accountId, code)
        RetrofitHelper.postObjectAsJson<HttpResult<LoginResponse>>("nice-finevideo-service/api/app/user/bind_account", bindRequest,
            object : ResultConsumer<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    if (data.code == 0) {
                        codeErrorLiveData.postValue(StringUtils.getString(R.string.toast_bind_success))
                        MessageBus.getDefault().post(MessageEvent(10002))
                    } else {
                        messageLiveData.postValue(data.message ?: "")
                        EventTracker.trackLoginFailure(currentLoginType, "手机号登录失败:${data.message ?: ""}")
                    }
                }
            },
            {
                messageLiveData.postValue(it.message ?: "")
                EventTracker.trackLoginFailure(currentLoginType, "手机号登录失败:${it.message ?: ""}")
            })
    }

    /**
     * The success body is empty, so the UI learns only of failures. For example, a network error
     * posts its message, or an empty string when it has none.
     */
    fun requestAuthCode(phone: String) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postObjectAsJson<HttpResult<LoginResponse>>(
            "nice-finevideo-service/api/authcode", AuthCodeRequestData(phone), object : ResultConsumer<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {}
            }, {
                loginLiveData.postValue(it?.message ?: "")
                EventTracker.trackLoginFailure(currentLoginType, "获取短信验证码失败：${it?.message ?: ""}")
            })
    }

    fun oneKeyLogin(activity: Activity) =
        viewModelScope.launch(Dispatchers.IO) {
            currentLoginType = TYPE_ONE_KEY
            // 5000 is the timeout passed to the SDK. Only result code 6000 with non-empty content
            // leads to login, and that content is sent as loginToken. Code 6000 with empty content
            // still ends in the failure toast.
            JVerificationInterface.loginAuth(activity, 5000) { code, content, operator ->
                // 此处申请极光的一键登录认证
                if (code == 6000 && TextUtils2.isNotEmpty(content)) {
                    requestLogin(LoginRequest(TYPE_PHONE, loginToken = content))
                } else {
                    toastLiveData.postValue(StringUtils.getString(R.string.toast_login_faild))
                    EventTracker.trackLoginFailure(currentLoginType, "一键登录认证失败，code = ${code}")
                }
            }
        }

    fun loginPhone(phone: String, code: String) =
        viewModelScope.launch(Dispatchers.IO) {
            currentLoginType = TYPE_PHONE
            // The phone and code are passed to the server as given, with no local check.
            requestLogin(LoginRequest(TYPE_PHONE, code = code, phone = phone))
        }


    fun loginWeChat(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        currentLoginType = TYPE_WECHAT
        // WeChat maps to SHARE_MEDIA.WEIXIN. The type is set before authorize so that both the
        // callbacks and requestLogin report under it.
        authorize(activity, TYPE_WECHAT, null, platform = SHARE_MEDIA.WEIXIN)
    }

    fun loginQQ(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        currentLoginType = TYPE_QQ
        // Same flow as loginWeChat, using SHARE_MEDIA.QQ and TYPE_QQ.
        authorize(activity, TYPE_QQ, null, platform = SHARE_MEDIA.QQ)
    }

}
