/*
 * Declares what such a view must handle: results keyed by request URL, error messages and
 * dismissal.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 个人信息 / 设置页的 MVP 契约
 */
interface PersonEdContract {
    interface BaseView {
        fun onTaskResult(url: String, result: IHttpResult<*>)

        fun showError(msg: String)

        fun onDismissed()
    }
}
