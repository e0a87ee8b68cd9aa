/*
 * Keeps the signed-in user's session and VIP state, with the LoginResponse stored in ABTestHelper
 * under KEY_CURRENT_USER. saveLoginResponse stores the token, user id, user object and register
 * type, sets vipFlag and posts it, then sends two events. Most checks re-read the stored user on
 * every call. isFreeUser instead reads vipFlag, which only saveLoginResponse and refreshVipState
 * change.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 用户会话管理器
 */
object UserSessionManager {

    private const val USER_IDEA_KEY = "key_user_idea"
    var userIdea: Int
        get() = ABTestHelper.getInt(USER_IDEA_KEY, 0)
        set(value) = ABTestHelper.putInt(USER_IDEA_KEY, value)

    // ============ 状态缓存 ============
    private var vipFlag: Boolean = false

    private val vipStateLiveData: UnPeekLiveData<Boolean> = UnPeekLiveData()

    /** VIP 状态变化通知 */
    val vipLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = vipStateLiveData

    // ============ 判断方法 ============

    /**
     * 是vip登陆状态
     * @return 是否是会员
     */
    fun isVipLoggedIn(): Boolean {
        val user = ABTestHelper.get("KEY_CURRENT_USER")
        val isDefaultRegister = isDefaultRegisterType()
        // && binds tighter than ||, so any register type other than 0 returns true whatever user
        // is stored; with type 0 the stored user must pass isVip.
        return isDefaultRegister && user != null && user is LoginResponse && isVip(user) || !isDefaultRegister
    }


    /**
     * 无当前用户，或者是会员且手机号有效
     */
    fun isVipWithValidPhone(): Boolean {
        val user = ABTestHelper.get("KEY_CURRENT_USER")
        // When no LoginResponse is stored this returns true; otherwise the user must pass isVip
        // and have a phone that passes isPhoneNumber.
        return user == null || user !is LoginResponse || isVip(user) && user.phone.isPhoneNumber()
    }

    /**
     * 刷新vip状态
     */
    fun refreshVipState() {
        val user = ABTestHelper.get("KEY_CURRENT_USER")
        if (user != null && user is LoginResponse) {
            //用户有时间才是真正的vip
            vipFlag = user.vip > 0 && !TextUtils.isEmpty(user.vipExpireTime)
        }
    }

    /**
     * @param isVip 预先判断的是否是会员
     */
    fun needVipGate(isVip: Boolean): Boolean {
        val user = ABTestHelper.get("KEY_CURRENT_USER")
        // The caller's isVip takes the place of the stored VIP check, so a stored user with a
        // valid phone and isVip=false gives false.
        return user == null || user !is LoginResponse || isVip && user.phone.isPhoneNumber()
    }

    /** 同 needVipGate */
    fun needLogin(isVip: Boolean): Boolean = needVipGate(isVip)

    /**
     * 是否是会员
     */
    fun isVip(user: LoginResponse?): Boolean {
        // Both parts are needed: vip=1 with an empty vipExpireTime gives false.
        return user != null && user.vip > 0 && !TextUtils.isEmpty(user.vipExpireTime)
    }

    /**
     * 注册类型是否为 0
     */
    fun isDefaultRegisterType(): Boolean {
        return ABTestHelper.getInt("KEY_REGISTER_TYPE") == 0
    }

    /** 该用户的注册类型是否为 0 */
    fun isDefaultRegisterUser(user: LoginResponse): Boolean = user.registerType == 0

    /**
     * 是否是免费用户
     */
    fun isFreeUser(): Boolean {
        // Reads the cached vipFlag, which stays false after process start until saveLoginResponse
        // or refreshVipState sets it.
        return !AppContextProvider.isLoggedIn() && !vipFlag
    }

    /**
     * 保存登录返回数据
     * @param loginResponse
     */
    fun saveLoginResponse(loginResponse: LoginResponse?) {
        loginResponse?.let { response ->
            ABTestHelper.apply {
                // A null token or user id is skipped, leaving any earlier stored value in place.
                response.accessToken?.let {
                    putString(AppConstants.userTokenKey, it)
                }
                response.userId?.let {
                    putString(AppConstants.currentUserIdKey, it)
                    AppContextProvider.storeUserId(it)
                    AppContextProvider.current().userId = it
                }
                vipFlag = response.vip > 0 && !TextUtils.isEmpty(response.vipExpireTime)
                vipStateLiveData.postValue(vipFlag)
                putObject("KEY_CURRENT_USER", response) // 现在用户已经登录
                putBoolean("is_first_login", false)
                putInt("KEY_REGISTER_TYPE", response.registerType)
            }
            AppEventBus.getInstance().post(MessageEvent(10032, ""))
            AppEventBus.getInstance().post(MessageEvent<Any>(10002))
        }
    }

    // ============ 业务方法 ============

    /**
     * 检查 VIP 全屏是否试用过
     */
    suspend fun checkVipFullPageOutOfTrial(): Boolean = suspendCoroutine { continuation ->
        val lastUpdateKey = "key_last_update_vip_full_page_out_of_trial_mark"
        val valueKey = "key_vip_full_page_out_of_trial_mark"

        // The -1 default marks a missing date, which sends the first call to the network.
        val lastUpdate = ABTestHelper.getInt(lastUpdateKey, -1)
        val cachedValue = ABTestHelper.getBoolean(valueKey, false)

        // Only a true result stores today's date, so a false answer is fetched again on every
        // call.
        if (lastUpdate == DateTimeUtils.getToday()) {
            continuation.resume(cachedValue)
        } else {
            // One of the two callbacks resumes the continuation; on error it resumes with the last
            // cached flag.
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/user_work/checkShowVip",
                BaseRequestData(),
                VipCheckSuccessCallback(continuation),
                VipCheckFailureConsumer(continuation, cachedValue)
            )
        }
    }
}
