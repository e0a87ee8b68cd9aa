/*
 * Extracts every zip entry into destDir, creating the parent folders each file needs.
 */
package unnamed

import java.io.File
import java.util.zip.ZipFile

object ZipUtils {
    /** 解压 zip 文件到目录 destDir */
    fun unzip(zipPath: String, destDir: String) {
        ZipFile(zipPath).use { zip ->
            val base = File(destDir).canonicalPath
            for (entry in zip.entries()) {
                val out = File(destDir, entry.name)
                val outPath = out.canonicalPath
                // Entries whose canonical path lies outside destDir, such as "../x", are skipped
                // without error. Appending the separator keeps "/data/out2" from matching the base
                // "/data/out".
                if (outPath != base && !outPath.startsWith(base + File.separator)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}
