/*
 * Streams a file through an MD5 digest in 8 KB chunks, so the file is never loaded whole, then
 * Base64-encodes the 16-byte result.
 */
package unnamed

import android.util.Base64
import java.io.File
import java.security.MessageDigest

object FileMd5Utils {
    /** 文件 MD5 摘要的 Base64 文本（末尾带换行）；读取失败时返回 null。 */
    fun getFileMd5(file: File): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            // read returns -1 at end of file, which ends the loop.
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        Base64.encodeToString(digest.digest(), Base64.DEFAULT)
    } catch (e: Exception) {
        null
    }
}
