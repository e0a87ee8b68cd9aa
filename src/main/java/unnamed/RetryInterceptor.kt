/*
 * Retries only on IOException. Any response, including an HTTP error status, is returned at once.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络异常时重试请求，最多重试 MAX_RETRY 次
 */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var retry = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                // With MAX_RETRY 2 a request gets at most three attempts. The third IOException
                // raises retry to 3, and that exception is rethrown to the caller.
                if (++retry > MAX_RETRY) throw e
            }
        }
    }

    private companion object {
        const val MAX_RETRY = 2
    }
}
