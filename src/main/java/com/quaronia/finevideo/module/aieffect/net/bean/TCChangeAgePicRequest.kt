/*
 * Age-change request body: the image string plus one AgeInfo entry per face, both empty by
 * default.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCChangeAgePicRequest(
    @SerializedName("AgeInfos") val ageInfos: List<AgeInfo> = emptyList(),
    @SerializedName("Image") val image: String = ""
)
