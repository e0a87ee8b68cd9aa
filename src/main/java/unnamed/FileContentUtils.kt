/*
 * Reads a whole file as UTF-8 text and turns any exception into null.
 */
package unnamed

import java.io.File

object FileContentUtils {
    /** 读取失败时返回 null */
    fun readText(file: File): String? = try {
        file.readText()
    } catch (e: Exception) {
        null
    }
}
