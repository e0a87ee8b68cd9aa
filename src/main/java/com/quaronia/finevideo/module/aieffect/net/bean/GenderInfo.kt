/*
 * Wraps one Gender integer for a request, defaulting to 0.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenderInfo(
    @SerializedName("Gender") val gender: Int = 0
)
