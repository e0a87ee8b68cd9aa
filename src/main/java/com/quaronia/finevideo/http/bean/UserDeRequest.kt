/*
 * Request body naming a single user by a userId that may be null.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class UserDeRequest(val userId: String?) : BaseRequestData()
