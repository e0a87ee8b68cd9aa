/*
 * Only the image string is mapped; it defaults to empty.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

@Keep
data class VolcJPCartoonResponse(
    val image: String = ""
)
