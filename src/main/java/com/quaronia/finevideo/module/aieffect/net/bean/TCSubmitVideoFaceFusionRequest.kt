/*
 * Video face-fusion job request: unlike TCFuseFaceRequest it has no LogoAdd flag, only the
 * optional logo, the faces to merge and the model and project ids.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCSubmitVideoFaceFusionRequest(
    @SerializedName("LogoParam") val logoParam: LogoParam? = null,
    @SerializedName("MergeInfos") val mergeInfoList: List<MergeInfo> = emptyList(),
    @SerializedName("ModelId") val modelId: String? = null,
    @SerializedName("ProjectId") val projectId: String? = null
)
