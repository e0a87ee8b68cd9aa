package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * A template's detail: its media, its author and how it is made (templateType 1 is a video face
 * swap; videoType 2 and 3 are the special layouts).
 */
@Keep
data class VideoDetailResponse(
    val id: String = "",
    val videoTemplateId: String? = null,
    val name: String? = null,
    val templateType: Int = 0,
    val videoType: Int = 0,
    val templateLockType: Int = 0,
    val lockType: Int = 0,
    val videoId: String? = null,
    val coverUrl: String? = null,
    val coverGifUrl: String? = null,
    val uiJsonUrl: String? = null,
    val configJsonUrl: String? = null,
    val extraJsonUrl: String? = null,
    val isCollect: Boolean = false,
    val userAvatarUrl: String? = null,
    var userNickname: String? = null
)
