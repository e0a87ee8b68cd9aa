/*
 * Subclasses implement onSuccess and onError. saveToFile creates the folder if needed and streams
 * the body into the file, closing both streams. A write failure throws out of saveToFile rather
 * than reaching onError.
 */
package unnamed

import java.io.File
import okhttp3.ResponseBody

/** 下载回调：响应体写入 destDir/fileName 后回调结果。 */
abstract class FileDownLoadObserver<T> {

    abstract fun onSuccess(t: T)

    abstract fun onError(e: Throwable)

    fun saveToFile(body: ResponseBody, destDir: String, fileName: String): File {
        val dir = File(destDir)
        dir.mkdirs()
        val file = File(dir, fileName)
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
