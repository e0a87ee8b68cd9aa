package unnamed

import com.quaronia.finevideo.http.bean.VideoListResponse

/**
 * 素材搜索结果：搜索时所在的特效类别与结果列表
 */
data class SearchResult(val effectType: EffectType, val response: VideoListResponse) {
    // The names EffectListDialog and SubEffectListDialog use
    val body: VideoListResponse get() = response

    fun getVideoList(): VideoListResponse = response
}
