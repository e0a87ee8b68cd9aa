/*
 * Gson bean pairing an age with an optional face rectangle; defaults are 0 and null.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgeInfo(
    @SerializedName("Age") val age: Int = 0,
    @SerializedName("FaceRect") val faceRect: FaceRect? = null
)
