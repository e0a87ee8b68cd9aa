package unnamed

import android.app.WallpaperManager
import android.content.Context
import java.io.File

/** 把图片设为系统桌面壁纸 */
object ImageSaver {
    /** 结果回调：路径为空或设置失败为 false */
    fun save(context: Context, path: String?, callback: StatusCallback) {
        val success = path != null && try {
            File(path).inputStream().use { WallpaperManager.getInstance(context).setStream(it) }
            true
        } catch (e: Exception) {
            false
        }
        callback.onResult(success)
    }
}
