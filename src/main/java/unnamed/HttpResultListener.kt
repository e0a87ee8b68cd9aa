/*
 * Two callbacks keyed by task URL: one for general results and one for a loaded config with its
 * key.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** 接收请求结果的页面 */
interface HttpResultListener {
    fun onHttpResult(taskUrl: String, result: IHttpResult<*>)

    fun onConfigLoaded(taskUrl: String, key: String, result: HttpResult<*>)
}
