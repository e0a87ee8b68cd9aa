/*
 * Requests an age-transformed version of a base64 image. It first fetches temporary credentials,
 * then signs a request with them and POSTs it to the visual API host, parsing the reply into
 * VolcEngineAllAgeGenerationResponse. The steps run in order: the access key, secret key and
 * session token all come from the key fetch, so it must finish before signing.
 */
package com.quaronia.substitute.net

import com.drake.net.NetConfig
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.substitute.net.sign.VolcSignHelper
import java.util.Date
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.NetRequest
import unnamed.convert
import unnamed.setKType

internal suspend fun VolcNetHelper.requestAllAgeGeneration(
    imgBase64: String,
    targetAge: Int
): VolcEngineAllAgeGenerationResponse = coroutineScope {
    val bean = VolcNetHelper.requestBusinessKey()
    // One timestamp feeds the body info, the Authorization header and the request block. Separate
    // Date calls could give these values different times.
    val now = Date()
    val info = VolcNetHelper.buildSignRequestInfo(now, imgBase64, targetAge)
    val authorization =
        VolcSignHelper.buildAuthorizationHeader(now, bean.ak, bean.sk, info)
    // The block is applied before the global interceptor, so the interceptor sees the signed
    // headers and body.
    val block = buildAllAgeGenerationBlock(now, bean, authorization, info)
    val path = "https://visual.volcengineapi.com"
    val tag: Any? = null
    // The POST runs on the IO dispatcher and its body is parsed into the response type
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val netRequest = NetRequest()
        netRequest.setPath(path)
        netRequest.setMethod(Method.POST)
        netRequest.setGroup(coroutineContext[CoroutineExceptionHandler])
        netRequest.setTag(tag)
        block(netRequest)
        NetConfig.requestInterceptor?.interceptor(netRequest)
        netRequest.okHttpRequest.setKType(typeOf<VolcEngineAllAgeGenerationResponse>())
        val request = netRequest.buildRequest()
        // A failure in the call or in the conversion is rethrown by await into this
        // coroutineScope.
        netRequest.okHttpClient.newCall(request).execute()
            .convert(VolcEngineAllAgeGenerationResponse::class.java)
    }).await()
}
