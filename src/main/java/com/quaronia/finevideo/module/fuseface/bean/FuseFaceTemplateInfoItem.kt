package com.quaronia.finevideo.module.fuseface.bean

import androidx.annotation.Keep

/**
 * A face of a fusion template, read from the template's JSON.
 */
@Keep
data class FuseFaceTemplateInfoItem(
    val faceId: String = ""
)
