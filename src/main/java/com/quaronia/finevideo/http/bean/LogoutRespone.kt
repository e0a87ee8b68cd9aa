/*
 * Response carrying an optional lastLoginType string, null by default.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class LogoutRespone(val lastLoginType: String? = null)
