/*
 * Runs a blocking GET whose response is converted to a File, and checks cancellation before doing
 * so. The request is tagged with the calling coroutine's exception handler, and a caller block and
 * the global interceptor can adjust it before it is sent.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.drake.net.NetConfig
import com.drake.net.request.Method
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import unnamed.convert
import unnamed.pe3
import unnamed.setKType

/**
 * Builds a GET request, runs it synchronously and converts the response into a [File].
 */
internal suspend fun executeFileGet(
    path: String,
    tag: Any?,
    block: ((pe3) -> Unit)? = null
): File {
    // Fails fast if the calling coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val upload = pe3()
    upload.setPath(path)
    upload.setMethod(Method.GET)
    upload.setGroup(coroutineContext[CoroutineExceptionHandler])
    upload.setTag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees the caller's
    // settings, such as a download directory.
    block?.invoke(upload)
    NetConfig.requestInterceptor?.interceptor(upload)
    upload.getOkHttpRequest().setKType(typeOf<File>())
    val request = upload.buildRequest()
    // execute() blocks the current thread, which is why downloadVideoToCache runs this on
    // Dispatchers.IO.
    val response = upload.getOkHttpClient().newCall(request).execute()
    return response.convert(File::class.java)
}
