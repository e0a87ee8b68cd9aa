package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * type 0 logs in as a guest; the phone login sends either code and phone or the one-key loginToken.
 */
@Keep
data class LoginRequest(
    val type: Int,
    val code: String? = null,
    val phone: String? = null,
    val loginToken: String? = null
) : BaseRequestData()
