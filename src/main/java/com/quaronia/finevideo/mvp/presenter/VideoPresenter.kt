/*
 * Both calls post to the same list path. The request code passed back with the reply is the only
 * thing that tells the fragment which call answered. Failures carry no code, just the unwrapped
 * message or an empty string.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer
import unnamed.RxExceptionHelper
import unnamed.VideoContract

/**
 * Pages of face-swap templates for VideoListFragment: a category (request 1200) or the templates
 * of given ids (request 1300).
 */
class VideoPresenter : BasePresenter<VideoContract.View>() {

    fun fetchVideos(request: VideoListRequest) = fetch(1200, request)

    fun fetchTemplates(request: VideoListRequest) = fetch(1300, request)

    private fun fetch(requestCode: Int, request: VideoListRequest) {
        addDisposable(RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/video/list", request,
            object : ResultConsumer<HttpResult<VideoListResponse>>() {
                override fun onSuccess(data: HttpResult<VideoListResponse>) {
                    // Once the view has detached, getView() is null and the reply is dropped.
                    getView()?.onResult(requestCode, data)
                }
            }) { getView()?.onError(RxExceptionHelper.unwrap(it)?.message ?: "") })
    }
}
