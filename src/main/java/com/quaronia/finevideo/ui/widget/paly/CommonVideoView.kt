/*
 * A FrameLayout that fills itself with a TextureView and drives an AliyunVodPlayer, handing the
 * texture's surface to the player and exposing prepare, start, pause, stop, replay and release.
 * Construction builds the view first and then the player, so the texture listener reads the player
 * field only when a surface arrives. The fields canPlay, muteMode and isCompleted are shared
 * between public calls and player callbacks. Mute is applied on prepare, canPlay can pause
 * playback after loading, and completion either notifies a listener or loops. After release nulls
 * the player, player calls fall through the null-safe access and do nothing.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import unnamed.LogUtils
import unnamed.VideoSizeListener

class CommonVideoView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 缓存已查找过的View，避免重复调用findViewById
    private val viewCache = mutableMapOf<Int, View>()

    // 根据ID查找View，如果缓存中没有则查找并缓存
    fun findCachedViewById(id: Int): View? {
        // If findViewById returns null, the non-local return exits without caching, so a missing
        // id is looked up again on the next call.
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    // 清除View缓存
    fun clearCachedViews() {
        viewCache.clear()
    }




    interface PlayerListener {
        fun onStart(it: String)
        fun onPause(it: String)
        fun onStop(it: String)
    }

    // Set only by prepare. videoId is what togglePlayState reports to PlayerListener, and
    // prepareUrl leaves it unchanged.
    private var playAuth: AliyunPlayAuth? = null
    private var videoId: String? = null

    var mSurfaceView: TextureView? = null
    // Holds the first SurfaceTexture given to the player so it can be reattached to the view
    // later.
    var mCurrSurface: SurfaceTexture? = null
    private var mPlayerSurface: Surface? = null

    private var playerListener: PlayerListener? = null
    var onCompletionListener: IAliyunVodPlayer.OnCompletionListener? = null
    var onFirstFrameStartListener: IAliyunVodPlayer.OnFirstFrameStartListener? = null
    var mVideoSizeListener: VideoSizeListener? = null
    var canPlay = true
    private var muteMode: Boolean = true
    var isCompleted = false
    private var player: AliyunVodPlayer? = null

    init {
        initialize()
    }

    private fun initialize() {
        setupTextureView()
        initPlayer()
    }

    private fun setupTextureView() = mSurfaceView.also {
        mSurfaceView = TextureView(context.applicationContext).also {
            addFullScreenView(it)
        }
        mSurfaceView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                LogUtils.log("play  onSurfaceTextureAvailable width" + width + " height " + height)
                // Only the first available texture creates a Surface for the player. Later
                // availability puts the stored texture back on the view, so the player keeps
                // drawing into the same Surface.
                if (mCurrSurface == null) {
                    mPlayerSurface = Surface(surface)
                    player?.setSurface(mPlayerSurface)
                    mCurrSurface = surface
                } else {
                    mSurfaceView?.surfaceTexture = mCurrSurface!!
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Lets the player adapt its output to the new texture size.
                player?.surfaceChanged()
                LogUtils.log("play onSurfaceTextureSizeChanged width" + width + " height " + height)
            }

            // Returning false keeps the TextureView from releasing the SurfaceTexture, which keeps
            // mCurrSurface valid for reuse; release() frees it instead.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    private fun initPlayer() {
        // If construction throws, player stays null and every player call in this class is skipped
        // through the safe calls.
        try {
            player = AliyunVodPlayer(context)
        }catch (e:Exception){
            // 播放器创建失败时忽略，player保持为null
        }

        player?.let { p ->
            p.enableNativeLog()

            p.setOnPreparedListener {
                // Mute is read here, so setMuteMode only affects playback prepared after it is
                // called.
                player?.setMuteMode(muteMode)
                mVideoSizeListener?.onVideoSizeChanged(p.videoWidth, p.videoHeight)
                // Runs on every prepare and overrides any earlier setVideoScalingMode call.
                p.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            }

            p.setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {

                }

                override fun onLoadEnd() {
                    // With canPlay false, playback that resumes after buffering is paused again at
                    // once.
                    if (!canPlay) {
                        p.pause()
                    }
                }

                override fun onLoadProgress(progress: Int) {

                }

            })

            p.setOnFirstFrameStartListener {
                isCompleted = false
                onFirstFrameStartListener?.onFirstFrameStart()
            }

            // isCompleted stays true until the next first frame resets it. Without a completion
            // listener the video loops through replay.
            p.setOnCompletionListener {
                isCompleted = true
                onCompletionListener?.let {
                    it.onCompletion()
                } ?: run {
                    replay()
                }
            }
        }
    }



    private fun addFullScreenView(it: View) =
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))


    fun prepare(aliyunPlayAuth: AliyunPlayAuth) {
        this.playAuth = aliyunPlayAuth
        this.videoId = aliyunPlayAuth.videoId
        player?.prepareAsync(aliyunPlayAuth)
    }

    fun prepareUrl(url: String) {
        val localSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        localSourceBuilder.setSource(url)
        val `as` = localSourceBuilder.build()
        player?.prepareAsync(`as`)
    }

    fun start() {
        val s = player
        if (s == null) {
            return
        }
        // Starts only from Prepared or Paused, or while already playing; other states such as Idle
        // or Completed are ignored.
        if (s.playerState == IAliyunVodPlayer.PlayerState.Prepared
            || player?.playerState == IAliyunVodPlayer.PlayerState.Paused
            || player?.isPlaying == true
        ) {
            player?.start()
        }
    }

    fun pause() {
        // Pauses only when the state is Started or the player reports playing.
        if (player?.playerState != IAliyunVodPlayer.PlayerState.Started
            && player?.isPlaying != true
        ) {
            return
        }
        player?.pause()
    }

    fun isStarted(): Boolean? = player?.playerState == IAliyunVodPlayer.PlayerState.Started

    fun stop() {
        // A paused player is not playing, so stop is not sent in that case.
        if (player?.isPlaying != true) {
            return
        }
        player?.stop()
    }

    // The player is stopped and released before the Surface and SurfaceTexture it renders into.
    // Nulling player turns later calls into no-ops.
    fun release() {
        stop()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        mSurfaceView = null
        player = null
    }

    fun isPlaying(): Boolean? = player?.isPlaying

    fun enablePlayingCache(
        enabled: Boolean,
        saveDir: String,
        maxSizeMB: Int,
        maxDurationS: Long
    ) {
        player?.setPlayingCache(enabled, saveDir, maxSizeMB, maxDurationS)
    }

    private fun togglePlayState() {
        // Started pauses and Paused or Prepared starts, each reported to the listener. Completed
        // replays and reports a start. Listener calls need a videoId from prepare.
        when (player?.playerState) {
            IAliyunVodPlayer.PlayerState.Started -> {
                pause()
                playerListener?.let { listener -> videoId?.let { id -> listener.onPause(id) } }
            }
            IAliyunVodPlayer.PlayerState.Paused,
            IAliyunVodPlayer.PlayerState.Prepared -> {
                start()
                playerListener?.let { listener -> videoId?.let { id -> listener.onStart(id) } }
            }
            IAliyunVodPlayer.PlayerState.Completed -> {
                replay()
                playerListener?.let { listener -> videoId?.let { id -> listener.onStart(id) } }
            }
            else -> {
                // Do nothing.
            }
        }
    }

    fun replay() {
        player?.replay()
    }

    fun setAutoPlay(enable: Boolean) {
        player?.setAutoPlay(enable)
    }

    // Only stores the flag; the prepared callback applies it.
    fun setMuteMode(mute: Boolean) {
        muteMode = mute
    }

    fun setPlayerListener(listener: PlayerListener?) {
        playerListener = listener
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    companion object {
        const val TAG = "FullPlayView"
    }

    // Both entry points build the same local source from the string, so a URL and a file path are
    // handled alike.
    fun setVideoUrl(url: String) = prepareUrl(url)

    fun setVideoPath(path: String) = prepareUrl(path)
}
