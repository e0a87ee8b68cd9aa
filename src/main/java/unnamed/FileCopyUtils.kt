/*
 * Kotlin copyTo creates missing parent folders and throws if the source is absent; nothing is
 * caught here.
 */
package unnamed

import java.io.File

/** 复制文件，目标已存在时覆盖。FileCopier 也是它。 */
object FileCopyUtils {
    fun copyFile(srcPath: String, destPath: String) {
        File(srcPath).copyTo(File(destPath), overwrite = true)
    }

    fun copy(srcPath: String, destPath: String) = copyFile(srcPath, destPath)
}
