/*
 * Scans one path with the application context, passing no MIME type and no completion callback.
 */
package unnamed

import android.media.MediaScannerConnection
import com.quaronia.finevideo.AppContext

/** 通知媒体库扫描新文件，使其出现在相册中。 */
object GalleryUtils {
    fun notifyScan(path: String) {
        MediaScannerConnection.scanFile(AppContext.instance, arrayOf(path), null, null)
    }
}
