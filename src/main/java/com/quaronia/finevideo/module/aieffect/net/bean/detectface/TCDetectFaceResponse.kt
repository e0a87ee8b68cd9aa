/*
 * Wraps the payload found under the JSON key Response, which Gson maps through SerializedName.
 */
package com.quaronia.finevideo.module.aieffect.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCDetectFaceResponse(
    @SerializedName("Response") val response: TCDetectFaceChildResponse
)
