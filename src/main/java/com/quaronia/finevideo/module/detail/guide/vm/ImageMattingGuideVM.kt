/*
 * Holds the guide page's category fields and loads the templates of one category into a StateFlow
 * that the page collects.
 */
package com.quaronia.finevideo.module.detail.guide.vm

import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ResultConsumer

/**
 * The sample matting templates of one category, shown as cards on the guide page.
 */
class ImageMattingGuideVM : ViewModel() {
    var classifyId = ""
    var classifyName = ""
    var gifUrl = ""

    /**
     * Starts empty, so collectors see an empty list before loadItems succeeds; only onSuccess
     * writes it, so a failed load leaves it unchanged.
     */
    private val items = MutableStateFlow<List<VideoItem>>(emptyList())
    val videoItems: StateFlow<List<VideoItem>> get() = items

    fun loadItems(id: String) {
        // Requests only page 1 with a page size of 20, so templates beyond the first page never
        // appear.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/list",
            VideoListRequest(1, 20, id, false, 0),
            object : ResultConsumer<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    // Flattens every returned video group into one template list and replaces the
                    // previous value instead of appending to it.
                    items.value = data.data.videos.flatMap { it.videoTemplates }
                }
            })
    }
}
