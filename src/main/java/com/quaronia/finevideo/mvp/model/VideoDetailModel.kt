package com.quaronia.finevideo.mvp.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The template a face-fusion edit starts from.
 */
@Keep
data class VideoDetailModel(
    val templateLockType: Int = 0,
    val categoryName: String? = null,
    val templateName: String? = null,
    val templateId: String? = null,
    val configJsonUrl: String? = null,
    val uiJsonUrl: String? = null,
    val extraJsonUrl: String? = null,
    val coverGifUrl: String? = null
) : Serializable
