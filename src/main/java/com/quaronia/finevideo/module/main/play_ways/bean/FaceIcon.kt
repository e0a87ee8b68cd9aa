package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep

/**
 * An entry of the play-ways strip; actionType picks the AI effect it opens.
 */
@Keep
data class FaceIcon(
    val actionType: Int,
    val bgUrl: String?,
    val bgUrlSmall: String?,
    val classifyUrl: String?,
    val id: String?,
    val lockType: Int,
    val name: String?,
    val redirectJson: String?,
    val redirectUrl: String?,
    val sort: Int,
    val type: Int,
    val url: String?
)
