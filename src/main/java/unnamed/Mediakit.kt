/*
 * Starts a media-scanner pass over one path with the Application context, with no MIME hint and no
 * completion callback.
 */
package unnamed

import android.media.MediaScannerConnection
import com.blankj.utilcode.util.Utils

object Mediakit {
    /** 通知媒体库扫描文件，使其出现在相册中 */
    fun scanFile(path: String) {
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(path), null, null)
    }
}
