/*
 * Response whose videos list, empty by default, holds groups of optional VideoItem lists.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.VideoItem

@Keep
data class RecommendVideoResponse(val videos: List<Videos> = emptyList()) {
    @Keep
    data class Videos(val videoTemplates: List<VideoItem>? = null)
}
