/*
 * Runs one POST inline in the calling coroutine and converts the reply into a
 * VolcEngineSingleResponse. The caller supplies the path, the tag and an optional configuration
 * block. Unlike the other request functions shown, it does not switch dispatcher, so execute
 * blocks whichever thread the caller is on.
 */
package com.quaronia.substitute.net

import com.drake.net.NetConfig
import com.drake.net.request.Method
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineSingleResponse
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.NetRequest
import unnamed.convert
import unnamed.setKType

// Builds and executes the POST, then parses the body into a single response
internal suspend fun CoroutineScope.postSingleResponse(
    path: String,
    tag: Any? = null,
    block: (NetRequest.() -> Unit)?
): VolcEngineSingleResponse {
    // Stops with cancellation before any request is built if the scope is already cancelled.
    coroutineContext.ensureActive()
    val netRequest = NetRequest()
    netRequest.setPath(path)
    netRequest.setMethod(Method.POST)
    netRequest.setGroup(coroutineContext[CoroutineExceptionHandler])
    netRequest.setTag(tag)
    // With a null block, the request carries only path, method, group and tag when the interceptor
    // sees it.
    if (block != null) {
        block(netRequest)
    }
    NetConfig.requestInterceptor?.interceptor(netRequest)
    netRequest.okHttpRequest.setKType(typeOf<VolcEngineSingleResponse>())
    val request = netRequest.buildRequest()
    return netRequest.okHttpClient.newCall(request).execute()
        .convert(VolcEngineSingleResponse::class.java)
}
