/*
 * Pairs a view with a callback of the same shape. Each receives either an error text or a result
 * tagged with the task URL it answers.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 我的作品 / 收藏列表的 MVP 契约
 */
interface MiVideoContract {
    interface IMiVideoView {
        fun onError(errorMsg: String)

        fun onTaskSuccess(taskUrl: String, result: IHttpResult<*>)
    }

    interface ViewCallback {
        fun onLoadFailed(errorMsg: String)

        fun onHttpResult(taskUrl: String, result: IHttpResult<*>)
    }
}
