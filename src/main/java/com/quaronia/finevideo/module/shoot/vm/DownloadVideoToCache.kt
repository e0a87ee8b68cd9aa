/*
 * Downloads a video into the video cache directory and moves it to a new name by copying and then
 * deleting the original. It records the cached path against the URL string it was given, then
 * passes the new path to the callback.
 */
package com.quaronia.finevideo.module.shoot.vm

import com.drake.net.Get
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.coroutineScope
import java.io.File
import unnamed.ABTestHelper
import unnamed.CryptUtils
import unnamed.FileCopyUtils

suspend fun CameraVM.downloadVideoToCache(
    videoUrl: String,
    callback: (String) -> Unit
) {
    // Strings that start with http are used as they are; anything else is decrypted into the
    // download URL first.
    val url = if (videoUrl.startsWith("http")) {
        videoUrl
    } else {
        CryptUtils.decrypt(videoUrl, "84%1>6t@)0Wc#,t3")
    }
    val file = coroutineScope {
        Get<File>(url) { setDownloadDir(FileUtils.getVideoCacheDir()) }.await()
    }
    // copy the download to its final name, then remove the original
    val newPath = FileUtils.getVideoCacheDir() + File.separator + file.name.substringAfter(".")
    FileCopyUtils.copyFile(file.absolutePath, newPath)
    FileUtils.deleteFile(file.absolutePath)
    ABTestHelper.cacheVideoPath(videoUrl, newPath)
    callback(newPath)
}
