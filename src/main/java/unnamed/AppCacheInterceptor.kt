/*
 * OkHttp interceptor: when no network is connected, it rewrites the request to FORCE_CACHE, so
 * only a cached response can answer it. If nothing is cached, OkHttp returns 504.
 */
package unnamed

import com.quaronia.finevideo.AppContext
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/** 没有网络时只读缓存 */
class AppCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!NetworkUtils.isNetworkConnected(AppContext.instance)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
