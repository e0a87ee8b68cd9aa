/*
 * Data class whose two fields Gson writes under the keys Image and MaxFaceNum, which defaults to
 * 1.
 */
package com.quaronia.substitute.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCDetectFaceAttributesRequest(
    @SerializedName("Image") val image: String = "",
    @SerializedName("MaxFaceNum") val maxFaceNum: Int = 1
)
