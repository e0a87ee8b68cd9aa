/*
 * Checks that the platform client is installed, then asks UMShareAPI for platform info, and the
 * listener maps each outcome onto Callback. loginType, code and phone pass unchanged into the
 * LoginRequest.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.LoginRequest
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 第三方（QQ、微信）授权登录：取得平台授权信息后以 accessToken 组成登录请求回调 onLogin。
 * 未安装对应客户端时直接回调 onError。
 */
object ThirdPartyLogin {
    interface Callback {
        fun onCancel(platform: SHARE_MEDIA, action: Int)

        fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable)

        fun onLogin(loginRequest: LoginRequest)
    }

    fun authorize(
        activity: Activity,
        loginType: Int,
        code: String?,
        phone: String?,
        platform: SHARE_MEDIA,
        callback: Callback
    ) {
        val api = UMShareAPI.get(activity)
        if (!api.isInstall(activity, platform)) {
            // When the client is not installed, action 0 is reported and the platform is never
            // contacted.
            callback.onError(platform, 0, IllegalStateException("$platform is not installed"))
            return
        }
        api.getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                // The token is null when data is null or has no accessToken entry, and the
                // LoginRequest is still built and delivered.
                callback.onLogin(LoginRequest(loginType, code, phone, data?.get("accessToken")))
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) = callback.onError(platform, action, t)

            override fun onCancel(platform: SHARE_MEDIA, action: Int) = callback.onCancel(platform, action)
        })
    }
}
