/*
 * Gets a file digest from FileMd5Utils.getFileMd5 and returns its result unchanged, null included.
 */
package unnamed

import java.io.File

object Md5Utils {
    fun fileMd5(file: File): String? = FileMd5Utils.getFileMd5(file)
}
