package com.quaronia.substitute.product.weita

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep preserves the field names that reflection-based JSON parsing relies on, and every field is
 * nullable.
 */
@Keep
data class WeitaImageMattingItem(
    val coverUrl: String?,
    val extraJsonUrl: String?,
    val name: String?,
    val uiJsonUrl: String?,
    val videoUrl: String?,
    val visitCount: String?
) : Serializable
