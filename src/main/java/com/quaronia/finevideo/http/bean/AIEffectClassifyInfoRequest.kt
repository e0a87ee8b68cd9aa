/*
 * Request body whose defaults send templateType 1, type 23, actionType 0 and null classifyId.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class AIEffectClassifyInfoRequest(
    val templateType: Int = 1,
    val type: Int = 23,
    val actionType: Int = 0,
    val classifyId: String? = null
) : BaseRequestData()
