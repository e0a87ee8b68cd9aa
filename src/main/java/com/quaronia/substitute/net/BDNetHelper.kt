/*
 * Runs an image style transfer in two steps. It first fetches an access token from the app's own
 * backend, then posts the image as a form body with that token in the query. Both calls run on the
 * IO dispatcher, and each await suspends until its JSON response is converted.
 */
package com.quaronia.substitute.net

import com.drake.net.Post
import com.quaronia.business.bean.BDCommonResponse
import com.quaronia.finevideo.module.aieffect.net.bean.BDAccessTokenBean
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.ApiConfig
import unnamed.JsonConverter
import unnamed.addQuery

object BDNetHelper {

    /**
     * There is no caching, so a new token is requested on every style transfer.
     */
    private suspend fun requestAccessToken(): BDAccessTokenBean = withContext(Dispatchers.IO) {
        val url = ApiConfig.toAbsoluteUrl("nice-finevideo-service/api/baidu/getAccessToken")
        Post<BDAccessTokenBean>(url) {
            setConverter(JsonConverter())
            setBody(BaseRequestBodyBuilder().build())
        }.await()
    }

    // Sends the URL-encoded image to the style transfer endpoint, authorised by a freshly fetched access token.
    suspend fun requestStyleTransfer(imgBase64: String, option: String): BDCommonResponse = withContext(Dispatchers.IO) {
        // Base64 text can contain '+', '/' and '=', which form decoding would misread; for
        // example, '+' would become a space.
        val encoder = URLEncoder.encode(imgBase64, "UTF-8")

        val tokenBean = requestAccessToken()

        // The option value is inserted as given, so it must already be form-safe.
        val bodyContent = "option=${option}&image=${encoder}"
        Post<BDCommonResponse>("https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans") {
            addQuery("access_token", tokenBean.accessToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            setBody(RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaType(), bodyContent))
        }.await()
    }
}
