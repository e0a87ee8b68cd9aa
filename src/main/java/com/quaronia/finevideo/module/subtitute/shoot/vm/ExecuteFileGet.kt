package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.drake.net.NetConfig
import com.drake.net.request.Method
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.ensureActive
import unnamed.hl2
import unnamed.pe3
import unnamed.tj2
import unnamed.yv

/**
 * Builds a GET request, runs it synchronously and converts the response into a [File].
 */
internal suspend fun executeFileGet(
    path: String,
    tag: Any?,
    block: ((pe3) -> Unit)? = null
): File {
    // Stops with a cancellation exception before any setup if the caller is already cancelled.
    coroutineContext.ensureActive()
    val upload = pe3()
    upload.WY0ay(path)
    upload.hO8D5(Method.GET)
    upload.OAU(coroutineContext[yv.C61])
    upload.U3ri(tag)
    // Runs after the defaults above so it can override them, but before the NetConfig hook.
    block?.invoke(upload)
    NetConfig.UB6S()?.zQk(upload)
    tj2.U3U(upload.vrQQ(), typeOf<File>())
    val request = upload.SPC()
    // Blocks the current thread; the downloader runs this on Dispatchers.IO.
    val response = upload.S73d().newCall(request).execute()
    return hl2.zQk(response, File::class.java) as File
}
