/*
 * Fetches temporary access credentials from the app's own service and parses the JSON reply into a
 * VolcTempKeyBean. It POSTs a common request body built by BaseRequestBodyBuilder. The blocking
 * execute runs on the IO dispatcher inside async, and the caller suspends at await until it
 * finishes. Any failure from the call or the conversion is rethrown there.
 */
package com.quaronia.substitute.net

import com.drake.net.NetConfig
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.quaronia.finevideo.module.aieffect.net.bean.VolcTempKeyBean
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.JsonConverter
import unnamed.NetRequest
import unnamed.UrlHelper
import unnamed.convert
import unnamed.setKType

internal suspend fun VolcNetHelper.requestBusinessKey(): VolcTempKeyBean = coroutineScope {
    val path = UrlHelper.buildUrl("nice-finevideo-service/api/volcano/getAth")
    // Runs before the global interceptor, so the interceptor sees the JSON converter and body
    // already set.
    val block: NetRequest.() -> Unit = {
        setConverter(JsonConverter())
        setBody(BaseRequestBodyBuilder().build())
    }
    val tag: Any? = null
    // The POST runs on the IO dispatcher and its body is parsed into the key bean
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val netRequest = NetRequest()
        netRequest.setPath(path)
        netRequest.setMethod(Method.POST)
        // The async context's exception handler, if there is one, becomes the request group;
        // otherwise the group is null.
        netRequest.setGroup(coroutineContext[CoroutineExceptionHandler])
        netRequest.setTag(tag)
        block(netRequest)
        NetConfig.requestInterceptor?.interceptor(netRequest)
        // Records the expected Kotlin type on the OkHttp request alongside the class given to
        // convert.
        netRequest.okHttpRequest.setKType(typeOf<VolcTempKeyBean>())
        val request = netRequest.buildRequest()
        netRequest.okHttpClient.newCall(request).execute()
            .convert(VolcTempKeyBean::class.java)
    }).await()
}
