/*
 * Plays the configured video file in a loop as a live wallpaper, drawing it through an OpenGL
 * renderer onto the wallpaper surface. Each engine builds a GLSurfaceView that borrows the
 * engine's surface holder and picks a GLES 3 or GLES 2 renderer. It then reads the video's size
 * and rotation and hands a MediaPlayer to the renderer before preparing it asynchronously.
 * Playback starts once the player is prepared, and visibility changes then pause or resume it.
 * Commands sent through startService reach only the engine held in mWallpaperEngine.
 */
package com.quaronia.wallpaper

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.quaronia.wallpaper.renderer.GLES20WallpaperRenderer
import com.quaronia.wallpaper.renderer.GLES30WallpaperRenderer
import com.quaronia.wallpaper.renderer.WallpaperRenderer
import unnamed.Logger3
import unnamed.WallpaperConfig

class NiceWallpaperService : WallpaperService() {
    /**
     * videoPath and isVideo only feed the log line; an engine is created either way.
     */
    override fun onCreateEngine(): Engine {
        val videoPath = WallpaperConfig.getVideoPath()
        val isVideo = WallpaperConfig.isVideo(videoPath)
        Logger3.d(TAG, "onCreateEngine, isVideo = $isVideo")
        // Each call creates a new engine; the newest or most recently shown one is kept for commands.
        return LiveWallpaperEngine(this).also {
            engines += it
            mWallpaperEngine = it
        }
    }

    /**
     * Without an intent, or before any engine exists, the command is dropped. Unknown cmd values
     * are ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null || mWallpaperEngine == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        val cmd = intent.getStringExtra(EXTRA_CMD)
        if (cmd != null) {
            when (cmd) {
                ACTION_CHANGE_WALLPAPER -> mWallpaperEngine?.changeWallpaper()
                ACTION_CHANGE_VOLUME -> mWallpaperEngine?.changeVolume()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Owns one MediaPlayer from onCreate to onDestroy. It rebuilds the GL view on every surface
     * creation and on a wallpaper change while no view exists.
     */
    inner class LiveWallpaperEngine(val context: Context) :
        Engine() {

        private var renderer: WallpaperRenderer? = null
        private var surfaceView: GLWallpaperSurfaceView? = null

        private var mediaPlayer: MediaPlayer? = null
        /**
         * True only between the prepared callback and the next reset or stop. It gates
         * visibility-driven start and pause.
         */
        private var isPrepared = false

        private var videoWidth = 0
        private var videoHeight = 0
        private var videoRotation = 0

        private var surfaceHolder: SurfaceHolder? = null
        private var surfaceDestroyed = false

        /**
         * Detaches the previous view and removes it as a holder callback first, so an old GL view
         * is not left rendering into the same surface. The constructor of GLSurfaceView registers
         * the new view on getHolder(), which the inner class redirects to the engine's holder.
         */
        private fun setupGLView() {
            surfaceView?.detachFromWindow()
            surfaceView?.let { getSurfaceHolder().removeCallback(it) }

            val glSurfaceView = GLWallpaperSurfaceView()

            // Determine if the device supports OpenGL ES 3.0
            val activityMgr =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val configurationInfo = activityMgr.deviceConfigurationInfo
            // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 means ES 3.0
            // and 0x20000 means ES 2.0. A device below 2.0 makes engine setup throw.
            renderer = if (configurationInfo.reqGlEsVersion >= 0x30000) {
                Logger3.i(TAG, "Support GLESv3")
                // Request an OpenGL ES 3.0 compatible context
                glSurfaceView.setEGLContextClientVersion(3)
                GLES30WallpaperRenderer(glSurfaceView.context)
            } else if (configurationInfo.reqGlEsVersion >= 0x20000) {
                Logger3.i(TAG, "Fallback to GLESv2")
                // Request an OpenGL ES 2.0 compatible context
                glSurfaceView.setEGLContextClientVersion(2)
                GLES20WallpaperRenderer(glSurfaceView.context)
            } else {
                throw RuntimeException("Needs GLESv2 or higher")
            }

            // Preserve EGL context on pause
            glSurfaceView.preserveEGLContextOnPause = true
            // Set renderer for GLSurfaceView
            glSurfaceView.setRenderer(renderer)
            // Render continuously
            glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            surfaceView = glSurfaceView
        }

        /**
         * Always rebuilds the GL view and renderer, then gives the new renderer the current
         * surface frame size. With a null holder the renderer gets no size.
         */
        private fun applySurfaceSize(surfaceHolder: SurfaceHolder?) {
            setupGLView()

            surfaceHolder?.let {
                val width = it.surfaceFrame.width()
                val height = it.surfaceFrame.height()
                renderer?.setSurfaceSize(width, height)
            }
        }

        /**
         * If any of the three metadata keys is missing, the !! conversion throws, after the
         * retriever is already released.
         */
        private fun getVideoMetadata(filePath: String) {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
            // 旋转角度
            val orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // 宽
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // 高
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            retriever.release()
            videoRotation = orientation!!.toInt()
            videoWidth = width!!.toInt()
            videoHeight = height!!.toInt()
            Logger3.i(TAG, "getVideoMetadata, video size: $videoWidth-$videoHeight")
        }

        /**
         * Returns silently before onCreate or after onDestroy. The renderer receives the size and
         * player first. The player is then reset, because MediaPlayer accepts a data source only
         * in its idle state. isPrepared is cleared at the same time, so visibility changes cannot
         * start a player that is still preparing.
         */
        private fun loadVideo() {
            val mediaPlayer = mediaPlayer ?: return

            val videoPath = WallpaperConfig.getVideoPath()

            getVideoMetadata(videoPath)
            renderer?.setVideoSize(videoWidth, videoHeight, videoRotation)
            renderer?.setMediaPlayer(mediaPlayer)

            mediaPlayer.reset()
            isPrepared = false
            // 设置数据源
            mediaPlayer.isLooping = true
            mediaPlayer.setDataSource(videoPath)
            // 设置视频音量
            val volume = if (WallpaperConfig.isMuted()) 0.0f else 1.0f
            mediaPlayer.setVolume(volume, volume)

            mediaPlayer.prepareAsync()

            mediaPlayer.setOnPreparedListener {
                onMediaPrepared(mediaPlayer, it)
            }
        }

        /**
         * Starts playback as soon as preparation ends, whether or not the wallpaper is visible at
         * that moment.
         */
        private fun onMediaPrepared(
            mediaPlayer: MediaPlayer,
            mp: MediaPlayer
        ) {
            Logger3.i(TAG, "mediaPlayer.OnPrepared")
            isPrepared = true
            Logger3.i(TAG, "mediaPlayer.OnPrepared start")
            mediaPlayer.start()
        }

        /**
         * Re-reads the mute setting and applies it to the running player. Does nothing once
         * onDestroy has released the player.
         */
        fun changeVolume() {
            val mediaPlayer = mediaPlayer ?: return
            val volume = if (WallpaperConfig.isMuted()) 0.0f else 1.0f
            mediaPlayer.setVolume(volume, volume)
            Logger3.i(TAG, "changeVolume -> $volume")
        }

        /**
         * With no GL view, which happens when the surface appeared while no video path was
         * configured, a fresh view and renderer are built. Otherwise the existing view is told its
         * surface exists and is resumed. Either way the new video is loaded into the same player.
         */
        fun changeWallpaper() {
            Logger3.i(TAG, "changeWallpaper 修改动态壁纸")
            if (surfaceView == null) {
                applySurfaceSize(surfaceHolder)
            } else {
                surfaceView?.let {
                    it.surfaceCreated(getSurfaceHolder())
                }
                surfaceView?.onResume()
            }
            loadVideo()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            mediaPlayer = MediaPlayer()
            Logger3.d(TAG, "onCreate, ${getWallpaperMode()}")
        }

        /**
         * Nulls the player after releasing it so later commands return early. Command routing then
         * passes to the most recently added surviving engine, or to null if none remain.
         */
        override fun onDestroy() {
            super.onDestroy()
            mediaPlayer?.release()
            mediaPlayer = null
            isPrepared = false
            surfaceView?.let { getSurfaceHolder().removeCallback(it) }
            surfaceView?.detachFromWindow()
            surfaceView = null
            engines.remove(this)
            if (mWallpaperEngine === this) mWallpaperEngine = engines.lastOrNull()
            Logger3.w(TAG, "onDestroy, ${getWallpaperMode()}")
        }

        /**
         * Stores the holder for later use by changeWallpaper. With an empty video path, neither
         * the GL view nor the player is set up here.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            surfaceHolder = holder
            val videoPath = WallpaperConfig.getVideoPath()
            // 无视频时不需要初始化
            if (videoPath.isEmpty()) return

            applySurfaceSize(surfaceHolder)
            loadVideo()

            Logger3.d(TAG, "onSurfaceCreated, ${getWallpaperMode()}")
        }

        /**
         * Stops rather than pauses, so the player must be reset and prepared again through
         * loadVideo before it can play. Clearing isPrepared keeps onVisibilityChanged from
         * starting the stopped player.
         */
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            mediaPlayer?.stop()
            isPrepared = false
            surfaceDestroyed = true
            Logger3.i(TAG, "onSurfaceDestroyed")
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Logger3.i(TAG, "onVisibilityChanged visible = $visible, ${getWallpaperMode()}")
            // A visible engine becomes the command target even before its player is prepared.
            if (visible) mWallpaperEngine = this
            // prepare 之前会见为 false
            if (!isPrepared) return
            val mediaPlayer = mediaPlayer ?: return

            if (visible) {
                if (!mediaPlayer.isPlaying) {
                    Logger3.i(TAG, "onVisibilityChanged visible = true, start")
                    mediaPlayer.start()
                }
            } else {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    Logger3.i(TAG, "onVisibilityChanged visible = false, pause")
                }
            }
        }

        /**
         * Used only in log messages.
         */
        private fun getWallpaperMode(): String {
            return if (isPreview) "预览壁纸" else "桌面壁纸"
        }

        /**
         * Never attached to a window. Its getHolder returns the engine's surface holder, so GL
         * draws straight onto the wallpaper surface.
         */
        inner class GLWallpaperSurfaceView : GLSurfaceView(context),
            SurfaceHolder.Callback2 {
            override fun getHolder(): SurfaceHolder {
                return getSurfaceHolder()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                super.surfaceChanged(holder, format, width, height)
                Logger3.i(TAG, "GLWallpaperSurfaceView surfaceChanged")
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                super.surfaceCreated(holder)
                Logger3.i(TAG, "GLWallpaperSurfaceView surfaceCreated")
            }

            /**
             * Exposes the protected onDetachedFromWindow, letting the engine have GLSurfaceView
             * end its GL thread when the view is replaced or the engine is destroyed.
             */
            fun detachFromWindow() {
                super.onDetachedFromWindow()
            }
        }
    }

    companion object {
        private const val TAG = "NiceWallpaperService"
        /**
         * EXTRA_CMD carries one of the two ACTION values; onStartCommand reads it back.
         */
        const val EXTRA_CMD = "cmd"
        const val ACTION_CHANGE_WALLPAPER = "change_wallpaper"
        const val ACTION_CHANGE_VOLUME = "change_volume"

        /**
         * Sends a command through onStartCommand to the newest or most recently shown engine.
         */
        fun sendChangeWallpaper(context: Context) {
            val intent = Intent(context, NiceWallpaperService::class.java).apply {
                putExtra(EXTRA_CMD, ACTION_CHANGE_WALLPAPER)
            }
            context.startService(intent)
        }

        /**
         * Same delivery path as sendChangeWallpaper; the target engine only re-applies the mute
         * setting.
         */
        fun sendChangeVolume(context: Context) {
            val intent = Intent(context, NiceWallpaperService::class.java).apply {
                putExtra(EXTRA_CMD, ACTION_CHANGE_VOLUME)
            }
            context.startService(intent)
        }
    }

    /**
     * Command target: set on creation and whenever an engine becomes visible.
     */
    private var mWallpaperEngine: LiveWallpaperEngine? = null
    /**
     * Live engines in creation order, so lastOrNull picks the newest survivor.
     */
    private val engines = ArrayList<LiveWallpaperEngine>()
}
