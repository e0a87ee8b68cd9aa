/*
 * Reply carrying a single ResultImage string or an error, both nullable, inside a Response block
 * that defaults to empty.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCServiceFTResponse(
    @SerializedName("Response") val response: Response = Response()
) {
    @Keep
    data class Response(
        @SerializedName("ResultImage") val resultImage: String? = null,
        @SerializedName("Error") val error: TCVisualError? = null
    )
}
