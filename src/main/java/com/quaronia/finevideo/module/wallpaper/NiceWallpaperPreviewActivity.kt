/*
 * Shows one wallpaper file full screen, with its path passed in as an extra. A path ending in .mp4
 * plays in the VideoView on a loop; anything else is loaded as an image by Glide. The set button
 * hands the path to WallpaperHelper. On success the page toasts, tracks the event, returns
 * RESULT_OK and closes; on failure it only toasts. start is the entry point that puts the extra
 * and waits for the result.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNiceWallpaperPreviewBinding
import unnamed.EventTracker
import unnamed.ToastUtils2
import unnamed.WallpaperHelper
import unnamed.WallpaperListener

/**
 * 壁纸预览页：全屏预览作品（mp4 循环播放，其余按图片显示），“设为壁纸”：视频交给动态壁纸，图片设为桌面壁纸。
 * 以请求码 1003 打开，设置成功回 RESULT_OK。
 */
class NiceWallpaperPreviewActivity : BaseVBActivity<ActivityNiceWallpaperPreviewBinding, ViewModel>() {

    /**
     * The path is read once on first use. A missing extra gives an empty path, which takes the
     * image branch.
     */
    private val path: String by lazy { intent.getStringExtra(KEY_PATH) ?: "" }

    override fun getBackgroundColorRes(): Int = R.color.black

    override fun initView() {
        // The suffix check is case-sensitive, so "clip.MP4" is shown as an image.
        if (path.endsWith(".mp4")) {
            binding.ivPreview.visibility = View.GONE
            binding.vvPreview.setVideoPath(path)
            // VideoView exposes its MediaPlayer only once it is prepared, so looping is switched
            // on here.
            binding.vvPreview.setOnPreparedListener { it.isLooping = true }
            binding.vvPreview.start()
        } else {
            binding.vvPreview.visibility = View.GONE
            Glide.with(this).load(path).into(binding.ivPreview)
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { onBackClick() }
        binding.tvSetWallpaper.setOnClickListener {
            WallpaperHelper.instance.setWallpaper(path, true, this, object : WallpaperListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        ToastUtils2.showToast("桌面壁纸设置成功", this@NiceWallpaperPreviewActivity)
                        EventTracker.trackWallpaperSet(PAGE_NAME)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils2.showToast("桌面壁纸设置取消", this@NiceWallpaperPreviewActivity)
                    }
                }
            })
        }
    }

    /**
     * Playback is stopped before the base teardown so the player is released with the page.
     */
    override fun onDestroy() {
        binding.vvPreview.stopPlayback()
        super.onDestroy()
    }

    companion object {
        private const val KEY_PATH = "wallpaperPath"
        private const val PAGE_NAME = "壁纸预览页"
        private const val REQUEST_CODE = 1003

        fun start(activity: Activity, path: String) {
            activity.startActivityForResult(
                Intent(activity, NiceWallpaperPreviewActivity::class.java).putExtra(KEY_PATH, path), REQUEST_CODE
            )
        }
    }
}
