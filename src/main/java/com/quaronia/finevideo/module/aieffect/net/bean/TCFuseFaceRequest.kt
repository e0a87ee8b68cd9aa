package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isBase64 is 1 exactly when logoParam is set.
 */
@Keep
data class TCFuseFaceRequest(
    @SerializedName("LogoAdd") val isBase64: Int = 0,
    @SerializedName("LogoParam") val logoParam: LogoParam? = null,
    @SerializedName("MergeInfos") val mergeInfoList: List<MergeInfo> = emptyList(),
    @SerializedName("ModelId") val modelId: String? = null,
    @SerializedName("ProjectId") val projectId: String? = null
)
