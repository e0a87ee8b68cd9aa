/*
 * A single-method callback that receives whether setting the wallpaper succeeded.
 */
package unnamed

/**
 * 壁纸设置结果，false 表示用户取消或设置失败
 */
fun interface WallpaperListener {
    fun onResult(success: Boolean)
}
