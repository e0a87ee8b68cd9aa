// Stand-in for com.drake.net (Net): GET/POST requests run through OkHttp on the IO dispatcher and
// converted to the caller's type.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.NetRequest
import unnamed.convert
import unnamed.pe3
import unnamed.setKType

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (pe3.() -> Unit)? = null): Deferred<M> =
    request(pe3(), Method.GET, path, tag, block, typeOf<M>(), M::class.java)

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    request(BodyRequest(), Method.POST, path, tag, block, typeOf<M>(), M::class.java)

@PublishedApi
internal fun <R : NetRequest, M> CoroutineScope.request(
    request: R, method: Method, path: String, tag: Any?, block: (R.() -> Unit)?, kType: KType, type: Class<M>
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    coroutineContext.ensureActive()
    request.setPath(path)
    request.setMethod(method)
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(kType)
    request.okHttpClient.newCall(request.buildRequest()).execute().convert(type)
})
