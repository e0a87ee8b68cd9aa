package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

/**
 * The fused image shown on the result page and the templates recommended after its template.
 */
class FuseFaceResultVM : ViewModel() {
    var imagePath: String? = null

    /** The result shared from this page is the fused image itself. */
    val resultPath: String? get() = imagePath

    val recommendLiveData: LiveData<RecommendVideoResponse> = MutableLiveData()

    /** Setting the template loads its recommendations. */
    var templateId: String = ""
        set(value) {
            field = value
            loadRecommendList()
        }

    private fun loadRecommendList() {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/recommendV1",
            VideoListRequest(1, 10, templateId),
            object : ResultConsumer<HttpResult<RecommendVideoResponse>>() {
                override fun onSuccess(data: HttpResult<RecommendVideoResponse>) {
                    (recommendLiveData as MutableLiveData).value = data.data
                }
            })
    }
}
