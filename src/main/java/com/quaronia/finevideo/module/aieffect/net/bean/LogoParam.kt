package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Watermark: the logo image (Base64) and the rectangle it is drawn in.
 */
@Keep
data class LogoParam(
    @SerializedName("LogoRect") val logoRect: LogoRect? = null,
    @SerializedName("LogoImage") val image: String? = null
)
