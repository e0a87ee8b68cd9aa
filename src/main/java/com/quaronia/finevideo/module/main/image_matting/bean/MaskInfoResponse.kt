package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * The hint shown over the cut-out mask.
 */
@Keep
data class MaskInfoResponse(
    val prompt: String? = null,
    val type: Int = 0
)
