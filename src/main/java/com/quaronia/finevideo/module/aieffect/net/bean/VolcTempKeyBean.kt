package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

/**
 * Temporary Volcengine credentials issued by the backend.
 */
@Keep
data class VolcTempKeyBean(
    val ak: String = "",
    val sk: String = "",
    val sessionToken: String = ""
)
