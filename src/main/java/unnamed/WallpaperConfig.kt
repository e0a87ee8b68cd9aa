/*
 * Stores two values through ABTestHelper under fixed keys. save always writes both, and isMuted
 * returns true until a value has been saved.
 */
package unnamed

import java.net.URLConnection

/**
 * 动态壁纸的视频路径与静音设置，由 WallpaperHelper 写入、NiceWallpaperService 读取
 */
object WallpaperConfig {
    private const val KEY_VIDEO_PATH = "key_wallpaper_video_path"
    private const val KEY_MUTED = "key_wallpaper_muted"

    fun save(videoPath: String, muted: Boolean) {
        ABTestHelper.putString(KEY_VIDEO_PATH, videoPath)
        ABTestHelper.putBoolean(KEY_MUTED, muted)
    }

    fun getVideoPath(): String = ABTestHelper.getString(KEY_VIDEO_PATH)

    fun isMuted(): Boolean = ABTestHelper.getBoolean(KEY_MUTED, true)

    /**
     * The type is guessed from the file extension. a.mp4 gives video/mp4 and so true, while an
     * unknown extension gives null and so false.
     */
    fun isVideo(path: String): Boolean = URLConnection.guessContentTypeFromName(path)?.startsWith("video") == true
}
