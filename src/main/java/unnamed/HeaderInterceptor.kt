/*
 * Rebuilds every request with the common header map from RequestHeader. It uses header(), so an
 * existing value with the same name is replaced, and adds a token header only when the stored
 * token is non-empty.
 */
package unnamed

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.header.RequestHeader
import okhttp3.Interceptor
import okhttp3.Response

/** 每个请求带上公共头（设备号、产品号）与登录凭证 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        RequestHeader.getPHeadMap(AppContext.instance).forEach { (name, value) -> builder.header(name, value) }
        val token = ABTestHelper.getString(AppConstants.userTokenKey)
        if (token.isNotEmpty()) builder.header("token", token)
        return chain.proceed(builder.build())
    }
}
