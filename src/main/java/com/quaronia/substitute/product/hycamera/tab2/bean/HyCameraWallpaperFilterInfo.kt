package com.quaronia.substitute.product.hycamera.tab2.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 壁纸详情页对所选图片做的风格转换，filterAction 是风格转换的选项
 */
@Keep
data class HyCameraWallpaperFilterInfo(val filterAction: String) : Serializable
