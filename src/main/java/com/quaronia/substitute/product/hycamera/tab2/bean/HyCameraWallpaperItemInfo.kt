package com.quaronia.substitute.product.hycamera.tab2.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 一张壁纸（assets 里 hycamera_tab2_item*_list.json 的一项）：图片与设计师
 */
@Keep
data class HyCameraWallpaperItemInfo(
    val wallpaper_img: String = "",
    val designer: String = "",
    val designer_head: String = ""
) : Serializable
