package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The logged-in user, also kept locally under KEY_CURRENT_USER.
 */
@Keep
data class LoginResponse(
    var accessToken: String? = null,
    var userId: String? = null,
    val registerType: Int = 0,
    var vip: Int = 0,
    var vipExpireTime: String? = null,
    val vipExpireTimeStr: String? = null,
    val vipExpireDay: Long = 0,
    val isAutoRenewal: Int = 0,
    val vipContext: String? = null,
    val collectCount: Int = 0,
    val avatarUrl: String? = null,
    val nickname: String? = null,
    val gender: Int = 0,
    val province: String? = null,
    val city: String? = null,
    val describe: String? = null,
    val phone: String? = null
) : Serializable
