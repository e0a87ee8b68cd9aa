package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One face to fuse: the template face id and the user face as Base64.
 */
@Keep
data class MergeInfo(
    @SerializedName("TemplateFaceID") val templateFaceId: String? = null,
    @SerializedName("Image") val image: String? = null
)
