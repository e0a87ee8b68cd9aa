package com.quaronia.substitute.net.bean

import androidx.annotation.Keep

/**
 * Detail of a template the user picked: its background video and its UI layout JSON.
 */
@Keep
data class ClonedVideoDetailResponse(
    val videoUrl: String = "",
    val uiJsonUrl: String = ""
)
