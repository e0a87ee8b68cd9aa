/*
 * Sends each OkHttp log line to LogUtils at debug level under the tag HttpLogger.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor

/** 网络日志写入 LogUtils */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) = LogUtils.d("HttpLogger", message)
}
