/*
 * Face-fusion reply: FusedImage holds the fused picture as a string and error holds the failure,
 * each null when absent from the JSON.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCServiceFuseFaceResponse(
    @SerializedName("Response") val response: Response = Response()
) {
    @Keep
    data class Response(
        @SerializedName("FusedImage") val fusedImage: String? = null,
        @SerializedName("Error") val error: TCVisualError? = null
    )
}
