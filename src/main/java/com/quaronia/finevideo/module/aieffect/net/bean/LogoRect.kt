/*
 * Same X, Y, Width and Height shape as FaceRect, used for the logo's placement; a missing key
 * reads as 0.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogoRect(
    @SerializedName("X") val x: Int = 0,
    @SerializedName("Y") val y: Int = 0,
    @SerializedName("Width") val width: Int = 0,
    @SerializedName("Height") val height: Int = 0
)
