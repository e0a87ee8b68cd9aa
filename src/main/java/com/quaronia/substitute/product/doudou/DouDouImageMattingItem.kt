package com.quaronia.substitute.product.doudou

import androidx.annotation.Keep

/**
 * 分割视频信息
 */
@Keep
data class DouDouImageMattingItem(
    val coverUrl: String?,
    val extraJsonUrl: String?,
    val name: String?,
    val uiJsonUrl: String?,
    val videoUrl: String?,
    val visitCount: String?,
) {
}
