package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Asks for the banner entries of one placement type.
 */
@Keep
class ImageMattingTopRequest(
    val type: String = "49"
) : BaseRequestData()
