/*
 * Decodes a Base64 string and writes the bytes to a JPEG whose name carries the current time in
 * milliseconds, placed in the image cache directory, and returns the file's path.
 */
package com.quaronia.finevideo.module.shoot.vm

import android.util.Base64
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream

suspend fun CameraVM.saveFileFromBase64(base64Str: String): String {
    val cacheImageFile =
        FileUtils.getImageCacheDir() + File.separator + "CacheImageMatting_${System.currentTimeMillis()}.jpg"
    val file = File(cacheImageFile)

    try {
        val bytes = Base64.decode(base64Str, Base64.NO_WRAP)
        //获取文件输出流
        FileOutputStream(file).use { fileOutputStream ->
            //存入文件
            fileOutputStream.write(bytes)
            fileOutputStream.flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        file.delete()
        return ""
    }
    return cacheImageFile
}
