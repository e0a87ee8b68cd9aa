/*
 * Request data extending BaseRequestData; its three Int fields default to 1, 22 and 0 when
 * omitted.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class CameraClassifyRequest(
    val templateType: Int = 1,
    val type: Int = 22,
    val actionType: Int = 0
) : BaseRequestData()
