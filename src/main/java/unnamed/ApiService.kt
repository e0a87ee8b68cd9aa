/*
 * Retrofit interface whose three calls take a full or relative URL per request and return the raw
 * response body as an RxJava Observable. Because download is marked @Streaming, its body is read
 * as it arrives rather than buffered in memory. ResultView routes the generic
 * BaseActivityContract.View callbacks to its own success and error methods and adds start and
 * finish hooks.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 后台接口：地址由调用方给出（相对 ApiConfig 的后台地址）。
 */
interface ApiService {

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    @GET
    fun get(@HeaderMap headers: Map<String, String>, @Url url: String): Observable<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /** 接收请求过程与结果的页面；公共请求的结果与失败转到 onHttpSuccess / onRequestError */
    interface ResultView : BaseActivityContract.View {
        val activity: Activity?

        override fun onHttpResult(url: String, tag: String, result: HttpResult<*>) = onHttpSuccess(url, tag, result)

        // The failing url is passed on as the msg argument of onRequestError.
        override fun onHttpError(url: String) = onRequestError(url)

        fun onHttpSuccess(url: String, tag: String, result: HttpResult<*>)

        fun onRequestError(msg: String)

        fun onRequestStart()

        fun onRequestFinish()
    }

    /**
     * getConfigUrl returns a relative path; BaseActivityContract.getConfigTag and
     * ApiConfig.getConfigUrl both return this same string.
     */
    companion object {
        /** 配置接口 */
        fun getConfigUrl(): String = "nice-finevideo-service/api/sys/config"
    }
}
