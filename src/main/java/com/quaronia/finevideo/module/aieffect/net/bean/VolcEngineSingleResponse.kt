package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

/**
 * A Volcengine visual result: data is null on failure, with message saying why.
 */
@Keep
data class VolcEngineSingleResponse(
    val data: Any? = null,
    val message: String? = null,
    val image: String = ""
)
