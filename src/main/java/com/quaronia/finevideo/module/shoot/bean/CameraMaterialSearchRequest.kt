/*
 * Request data extending BaseRequestData; actionType and name are required, and templateType
 * defaults to 6.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class CameraMaterialSearchRequest(
    val actionType: Int,
    val name: String,
    val templateType: Int = 6
) : BaseRequestData()
