package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Error block of a Tencent Cloud response.
 */
@Keep
data class TCVisualError(
    @SerializedName("Code") val code: String? = null,
    @SerializedName("Message") val message: String? = null
)
