/*
 * Each public load runs one request and passes the result to deliver under the request's path, so
 * the attached view tells replies apart by that string. request is the shared route for backend
 * calls, and its failures are reported under the same path. The view is matched by type on every
 * callback, so pages of either contract can share this presenter, and with no view attached
 * nothing is delivered.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectListRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.litepal.LitePal
import unnamed.MiVideoContract
import unnamed.ResultConsumer

/**
 * The "mine" lists: the collected templates from the backend (CollectFragment,
 * MiVideoContract.IMiVideoView) and the local works stored with LitePal (CreationFragment,
 * MiVideoContract.ViewCallback, path "REQUEST_LOCAL_VIDEO").
 */
class MiVideoPresenter : BasePresenter<Any>() {
    /**
     * This one size serves both backend pages and local pages, so each holds 20 items.
     */
    private val pageSize = 20

    /**
     * Exposes the base presenter's attach check to callers outside this class.
     */
    fun isAttached(): Boolean = isViewAttached()

    fun loadCollectList(page: Int) = request("nice-finevideo-service/api/app/collect/list",
        CollectListRequest(page, pageSize),
        object : ResultConsumer<HttpResult<CollectListResponse>>() {
            override fun onSuccess(data: HttpResult<CollectListResponse>) =
                deliver("nice-finevideo-service/api/app/collect/list", data)
        })

    fun addOrCancelCollect(templateId: String, type: Int) = request("nice-finevideo-service/api/app/collect/add_or_cancel",
        CollectRequest(templateId, type),
        object : ResultConsumer<HttpResult<Any>>() {
            override fun onSuccess(data: HttpResult<Any>) =
                deliver("nice-finevideo-service/api/app/collect/add_or_cancel", data)
        })

    /** One page of the local works, newest first. */
    fun loadList(page: Int) {
        // Local pages are built by loading the first page*20 rows and dropping the earlier ones.
        // For example, page 3 fetches 60 rows and keeps rows 41 to 60. Pages start at 1.
        LitePal.order("createDate desc").limit(page * pageSize)
            .findAsync(UploadVideo::class.java).listen { videos: List<UploadVideo> ->
                deliver("REQUEST_LOCAL_VIDEO", HttpResult(LocalCreationResponse(videos.drop((page - 1) * pageSize))))
            }
    }

    private fun <T> request(url: String, body: Any, consumer: ResultConsumer<T>) {
        // The disposable is registered with the base presenter. The trailing lambda is the failure
        // path: it reports the path to whichever view type is attached.
        addDisposable(RetrofitHelper.postObjectAsJson(url, body, consumer) {
            when (val view = getView()) {
                is MiVideoContract.IMiVideoView -> view.onError(url)
                is MiVideoContract.ViewCallback -> view.onLoadFailed(url)
            }
        })
    }

    /**
     * deliver is the only route a successful reply takes to the view, and a view of neither type
     * gets nothing.
     */
    private fun deliver(url: String, result: IHttpResult<*>) {
        when (val view = getView()) {
            is MiVideoContract.IMiVideoView -> view.onTaskSuccess(url, result)
            is MiVideoContract.ViewCallback -> view.onHttpResult(url, result)
        }
    }
}
