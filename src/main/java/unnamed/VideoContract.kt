/*
 * A view implementing it receives results tagged with a requestCode, a separate sign-in result,
 * and error messages.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 视频列表的 MVP 契约
 */
interface VideoContract {
    interface View {
        fun onResult(requestCode: Int, iHttpResult: IHttpResult<*>)

        fun onError(errorMsg: String)

        fun onSignInResult(iHttpResultSignIn: IHttpResultSignIn<*>)
    }
}
