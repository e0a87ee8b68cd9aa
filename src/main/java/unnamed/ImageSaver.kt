/*
 * Streams the image to WallpaperManager on the calling thread and closes the stream afterwards.
 * Any exception, including a missing file or asset, reports false, and the callback runs once
 * either way.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import java.io.File

/** 把图片设为系统桌面壁纸 */
object ImageSaver {
    private const val ASSET_PREFIX = "file:///android_asset/"

    /** 结果回调：路径为空或设置失败为 false。路径是文件路径，或 file:///android_asset/ 下的内置图片 */
    fun save(context: Context, path: String?, callback: StatusCallback) {
        val success = path != null && try {
            val input = if (path.startsWith(ASSET_PREFIX)) context.assets.open(path.removePrefix(ASSET_PREFIX)) else File(path).inputStream()
            input.use { WallpaperManager.getInstance(context).setStream(it) }
            true
        } catch (e: Exception) {
            false
        }
        callback.onResult(success)
    }
}
