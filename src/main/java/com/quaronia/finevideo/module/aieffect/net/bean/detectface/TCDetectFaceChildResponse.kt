/*
 * Reads only the gender of each detected face. faceInfos stays null, not empty, when the key is
 * missing from the JSON.
 */
package com.quaronia.finevideo.module.aieffect.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError

/**
 * The Response block of DetectFace: one entry per face found.
 */
@Keep
data class TCDetectFaceChildResponse(
    @SerializedName("FaceInfos") val faceInfos: List<FaceInfo>? = null,
    @SerializedName("Error") val error: TCVisualError? = null
) {
    @Keep
    data class FaceInfo(
        @SerializedName("FaceAttributesInfo") val faceAttributesInfo: FaceAttributesInfo? = null
    )

    /**
     * Gender arrives as an integer code; an absent key reads as 0.
     */
    @Keep
    data class FaceAttributesInfo(
        @SerializedName("Gender") val gender: Int = 0
    )
}
