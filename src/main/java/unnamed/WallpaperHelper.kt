/*
 * Sets a wallpaper from a file path. A path that is not a video goes to ImageSaver.save. For a
 * video, the path and mute flag are saved in WallpaperConfig first, then one of two things
 * happens. If NiceWallpaperService is already the running live wallpaper, it is told to switch and
 * the listener hears true at once. Otherwise the system live wallpaper chooser opens with that
 * service preselected, and the listener hears whether the chooser returned RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.quaronia.wallpaper.NiceWallpaperService

/**
 * 设置壁纸：图片设为系统桌面壁纸；视频保存路径后，若本应用的动态壁纸已在使用则通知其切换，否则打开系统动态壁纸设置页，
 * 以其返回结果回调。
 */
object WallpaperHelper {
    val instance: WallpaperHelper get() = this

    fun setWallpaper(path: String, muted: Boolean, activity: ComponentActivity, listener: WallpaperListener) {
        // 动态壁纸只播放视频
        if (!WallpaperConfig.isVideo(path)) return ImageSaver.save(activity, path, listener)
        WallpaperConfig.save(path, muted)
        val component = ComponentName(activity, NiceWallpaperService::class.java)
        // With no live wallpaper set, wallpaperInfo is null, so the comparison is false and the
        // chooser path runs.
        if (WallpaperManager.getInstance(activity).wallpaperInfo?.component == component) {
            NiceWallpaperService.sendChangeWallpaper(activity)
            listener.onResult(true)
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "set_live_wallpaper", ActivityResultContracts.StartActivityForResult()
        ) {
            // Unregistering inside the callback frees the "set_live_wallpaper" key, so a later
            // call can register it again.
            launcher?.unregister()
            listener.onResult(it.resultCode == Activity.RESULT_OK)
        }
        launcher.launch(intent)
    }
}
