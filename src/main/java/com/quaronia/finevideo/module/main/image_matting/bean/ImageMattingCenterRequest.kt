package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Describe: 作图中心列表数据请求类
 *
 */
@Keep
class ImageMattingCenterRequest(
    val type: String = "48"
) : BaseRequestData()
