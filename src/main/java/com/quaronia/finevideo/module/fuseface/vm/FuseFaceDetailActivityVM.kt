/*
 * Posts a detail request for one template id and publishes the reply's data to a single LiveData
 * that the activity and its pages share. Each reply replaces the previous one, so observers must
 * match it to a page themselves. Null or empty ids send nothing, and the value changes only in
 * onSuccess.
 */
package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

/**
 * Loads the details of the fuse-face templates next to the current page.
 */
class FuseFaceDetailActivityVM : ViewModel() {
    private val videoDetail = MutableLiveData<VideoDetailResponse>()

    fun videoDetailLiveData(): LiveData<VideoDetailResponse> = videoDetail

    fun loadVideoDetail(templateId: String?) {
        if (templateId.isNullOrEmpty()) return
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/app/detail",
            VideoDetailRequest(templateId, 0),
            object : ResultConsumer<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    videoDetail.value = data.data
                }
            })
    }
}
