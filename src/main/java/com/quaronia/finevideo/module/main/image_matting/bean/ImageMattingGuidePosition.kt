package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * Describe: 作图引导位数据
 *
 */
@Keep
data class ImageMattingGuidePosition(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val imageUrl: String,
    var text: String,
    val ringAdId: String = "",
    val name:String = "",
    val gifUrl: String = "",
    val imageList: MutableList<ImageMattingOptionItem> = ArrayList()
)
