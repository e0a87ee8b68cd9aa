/*
 * Loads one page of a category's matting templates per call, using the current page and a page
 * size of 20. It publishes the templates of all returned groups flattened into one list. A failure
 * publishes an empty list, which observers see the same way as a page with no templates. The
 * caller moves page forward between calls, and this model never changes it.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.EventTracker
import unnamed.ResultConsumer

/**
 * One page after another of the matting templates of a category. The fragment raises page
 * before asking for the next one.
 */
class ImageMattingListVM : ViewModel() {
    /**
     * Set by the caller and not used in the request made here.
     */
    var categoryName = ""
    var page = 1
    val pageSize = 20
    val dataLiveData: LiveData<List<VideoItem>> = MutableLiveData()

    fun loadList(classifyId: String) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/list",
            VideoListRequest(page, pageSize, classifyId, false, 0),
            object : ResultConsumer<HttpResultList<VideoListResponse>>() {
                // Each reply replaces the value rather than adding to it, so the caller must keep
                // earlier pages itself.
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    (dataLiveData as MutableLiveData).value = data.data.videos.flatMap { it.videoTemplates }
                }
            }) { (dataLiveData as MutableLiveData).value = emptyList() }
    }

    fun trackEvent(name: String, moduleName: String? = null) {
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo, moduleName)
    }
}
