/*
 * Holds six nullable strings for one item: a name, a visit count and four URLs.
 */
package com.quaronia.substitute.product.hycamera

import androidx.annotation.Keep

@Keep
data class HyCameraImageMattingItem(
    val coverUrl: String?,
    val extraJsonUrl: String?,
    val name: String?,
    val uiJsonUrl: String?,
    val videoUrl: String?,
    val visitCount: String?
)
