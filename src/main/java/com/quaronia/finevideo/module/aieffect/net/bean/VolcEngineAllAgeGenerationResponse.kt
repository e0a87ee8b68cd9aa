/*
 * Same data and message as the single response, but here image may be null.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

@Keep
data class VolcEngineAllAgeGenerationResponse(
    val data: Any? = null,
    val message: String? = null,
    val image: String? = null
)
