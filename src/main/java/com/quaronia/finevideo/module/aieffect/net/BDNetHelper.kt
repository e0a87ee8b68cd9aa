/*
 * Sends an image to a remote style-transfer endpoint and returns the parsed BDCommonResponse.
 * recognizeImage runs on the IO dispatcher. It URL-encodes the base64 image and suspends on
 * fetchAccessToken, which wraps a callback-based RetrofitHelper post in a coroutine through
 * TokenCallback and ErrorResumer. It then posts a form-encoded body with the token as a query
 * parameter and awaits the reply. A fresh token is requested on every call, and nothing is kept
 * between calls.
 */
package com.quaronia.finevideo.module.aieffect.net

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.net.Post
import com.quaronia.business.bean.BDCommonResponse
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.aieffect.net.bean.BDAccessTokenBean
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.router.service.IAppBDApiService
import io.reactivex.functions.Consumer
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.ResultConsumer
import unnamed.addQuery

/**
 * ARouter resolves this IAppBDApiService implementation by this path.
 */
@Route(path = "/app/AppBDApiService")
class BDNetHelper : IAppBDApiService{

    /**
     * No setup is done here, so recognizeImage has no init precondition.
     */
    override fun init(context: Context?) {
    }

    override suspend fun recognizeImage(
        imgBase64: String,
        option: String
    ) = withContext(Dispatchers.IO) {
        // 编码urlCode
        val encodedImage = URLEncoder.encode(imgBase64, "UTF-8")
        // The token must arrive before the request is built, because it goes into the query
        // string. A token failure is rethrown out of recognizeImage.
        val token = fetchAccessToken().accessToken
        // The image is URL-encoded first because base64 may contain '+', '/' and '=', which a form
        // body would read as a space or as separators.
        val body = "option=${option}&image=${encodedImage}"
        return@withContext Post<BDCommonResponse>("https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans") {
            addQuery("access_token", token)
            // 设置 Content-Type
            setHeader(
                "Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8"
            )
            this.body = RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaType(), body)
        }.await()
    }

    /**
     * 获取百度的access_token
     */
    private suspend fun fetchAccessToken(): BDAccessTokenBean = suspendCoroutine { cont ->
        RetrofitHelper.postObjectAsJson(
            "/nice-finevideo-service/api/baidu/getAccessToken",
            BaseRequestData(),
            TokenCallback(cont),
            ErrorResumer(cont)
        )
    }

    private class TokenCallback(val cont: Continuation<BDAccessTokenBean>) : ResultConsumer<HttpResult<BDAccessTokenBean>>() {
        override fun onSuccess(data: HttpResult<BDAccessTokenBean>) {
            // This resumes with the inner payload. Both callbacks share one continuation, which
            // may be resumed only once.
            cont.resume(data.data)
        }
    }


    private class ErrorResumer(val cont: Continuation<BDAccessTokenBean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Resuming with the exception makes fetchAccessToken throw it at its suspension point.
            cont.resumeWithException(t)
        }
    }
}
