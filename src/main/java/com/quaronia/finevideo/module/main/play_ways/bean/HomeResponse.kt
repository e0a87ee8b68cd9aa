/*
 * The home reply; a face icon list missing from the JSON defaults to empty.
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep

@Keep
data class HomeResponse(
    val faceIconList: List<FaceIcon> = emptyList()
)
