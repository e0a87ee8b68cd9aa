package com.quaronia.finevideo.module.subtitute.shoot.vm

import android.util.Base64
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Decodes this base64 string into a jpg in the image cache; returns its path, or "" on failure.
 */
internal fun String.saveFileFromBase64(): String {
    // Names differ only by millisecond timestamp.
    val path = FileUtils.getImageCacheDir() + File.separator + "CacheImageMatting_" +
            System.currentTimeMillis() + ".jpg"
    val file = File(path)
    return try {
        FileOutputStream(file).use { fos ->
            // Invalid base64 throws here too and ends in the catch block.
            val bytes = Base64.decode(this, Base64.NO_WRAP)
            fos.write(bytes)
            fos.flush()
        }
        path
    } catch (e: Exception) {
        e.printStackTrace()
        file.delete()
        ""
    }
}
