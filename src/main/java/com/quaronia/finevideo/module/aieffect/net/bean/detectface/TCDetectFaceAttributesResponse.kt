/*
 * Face-attribute detection reply: one FaceDetailInfo per detected face, each with its rectangle
 * and an attributes block. Of those attributes only Shape is mapped, so any other attribute in the
 * JSON is dropped.
 */
package com.quaronia.finevideo.module.aieffect.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.finevideo.module.aieffect.net.bean.FaceRect
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError

@Keep
data class TCDetectFaceAttributesResponse(
    @SerializedName("Response") val response: Response = Response()
) {
    /**
     * faceDetailInfos is null rather than empty when the key is missing, so readers have to handle
     * both cases.
     */
    @Keep
    data class Response(
        @SerializedName("FaceDetailInfos") val faceDetailInfos: List<FaceDetailInfo>? = null,
        @SerializedName("Error") val error: TCVisualError? = null
    )

    @Keep
    data class FaceDetailInfo(
        @SerializedName("FaceRect") val faceRect: FaceRect? = null,
        @SerializedName("FaceDetailAttributesInfo") val faceDetailAttributesInfo: FaceDetailAttributesInfo? = null
    )

    @Keep
    data class FaceDetailAttributesInfo(
        @SerializedName("Shape") val shape: AttributeItem = AttributeItem()
    )

    /**
     * Only the Type integer of an attribute is read, and a missing key yields 0.
     */
    @Keep
    data class AttributeItem(
        @SerializedName("Type") val type: Int = 0
    )
}
