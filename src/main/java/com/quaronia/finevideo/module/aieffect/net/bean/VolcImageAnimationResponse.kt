/*
 * Animation reply: data and message plus a nullable video string.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

@Keep
data class VolcImageAnimationResponse(
    val data: Any? = null,
    val message: String? = null,
    val video: String? = null
)
