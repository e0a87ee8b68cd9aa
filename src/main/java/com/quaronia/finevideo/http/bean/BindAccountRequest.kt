/*
 * Request body with a type code, accountId and code, all required.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class BindAccountRequest(val type: Int, val accountId: String, val code: String) : BaseRequestData()
