package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Asks for the classify tabs of the play screen.
 */
@Keep
class ImageMattingTabRequest(
    val templateType: Int = 1,
    val type: Int = 47
) : BaseRequestData()
