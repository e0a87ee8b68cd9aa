package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

/**
 * Temporary Tencent Cloud credentials issued by the backend.
 */
@Keep
data class TCTempKeyBean(
    val tmpSecretId: String = "",
    val tmpSecretKey: String = "",
    val token: String = ""
)
