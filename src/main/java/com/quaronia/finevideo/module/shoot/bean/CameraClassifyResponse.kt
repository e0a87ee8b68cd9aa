/*
 * One entry of a classify reply; classifyUrl is the only nullable field and defaults to null.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep

@Keep
data class CameraClassifyResponse(
    val actionType: Int,
    val channels: String,
    val id: String,
    val lockType: Int,
    val name: String,
    val needAd: Int,
    val type: Int,
    val classifyUrl: String? = null
)
