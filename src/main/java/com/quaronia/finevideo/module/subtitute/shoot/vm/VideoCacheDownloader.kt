package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.drake.net.internal.NetDeferred
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ABTestHelper
import unnamed.FileCopier
import unnamed.UrlResolver

/**
 * Downloads the video into the cache directory and hands the cached path to [callback].
 * Values not starting with "http" are first resolved into a URL.
 */
internal suspend fun downloadVideoToCache(videoUrl: String, callback: (String) -> Unit) {
    // Values starting with "http" are used as given; any other value goes through the resolver.
    val url = if (videoUrl.startsWith("http")) videoUrl else UrlResolver.resolve(videoUrl, "84%1>6t@)0Wc#,t3")
    val downloadFile = coroutineScope {
        NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            executeFileGet(url, null, VideoCacheDirSetter)
        })
    }.await()
    downloadFile.absolutePath
    // Drops the last extension, so "clip.mp4" becomes "<cacheDir>/clip"; a name with no dot stays
    // whole.
    val videoPath =
        FileUtils.getCacheDir() + File.separator + downloadFile.name.substringBeforeLast(".")
    if (File(videoPath).absolutePath != downloadFile.absolutePath) {
        FileCopier.copy(downloadFile.absolutePath, videoPath)
        // The copy finishes before the download is deleted, so the cached path exists first.
        FileUtils.deleteFile(downloadFile.absolutePath)
    }
    // The cache entry is keyed by the original videoUrl, not the resolved URL.
    ABTestHelper.saveVideoCache(videoUrl, videoPath)
    callback(videoPath)
}
