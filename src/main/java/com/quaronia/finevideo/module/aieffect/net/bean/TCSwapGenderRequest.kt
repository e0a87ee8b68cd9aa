/*
 * Gender-swap request body: the image string plus one GenderInfo entry per face, both empty by
 * default.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCSwapGenderRequest(
    @SerializedName("GenderInfos") val genderInfos: List<GenderInfo> = emptyList(),
    @SerializedName("Image") val image: String = ""
)
