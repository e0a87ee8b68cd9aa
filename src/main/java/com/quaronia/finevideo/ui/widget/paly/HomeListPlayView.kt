/*
 * A FrameLayout that stacks a video TextureView, a cover ImageView and a BottomView control
 * overlay, and drives an AliyunVodPlayer behind them. A caller sets a source with prepare or
 * prepareUrl, which records videoId and starts asynchronous preparation. Player callbacks then
 * move the overlay between Loading, Playing and NotPlaying, hide the cover on the first frame, and
 * report completion to PlayerListener. Overlay clicks pick pause, start or replay from the player
 * state. The first SurfaceTexture that becomes available is kept and reattached later, and release
 * tears down the player and surfaces.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.LogUtils

/**
 * 视频播放器
 */
class HomeListPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called only while videoId is non-null, always with that videoId as the argument.
     */
    var playerListener : PlayerListener? = null
    /**
     * Stays null if the constructor in initPlayer threw, and is set back to null by release; every
     * player call uses a safe call or an early return, so these cases turn into no-ops.
     */
    private var player: AliyunVodPlayer? = null
    private var playAuth: AliyunPlayAuth? = null
    /**
     * Holds the auth's video id after prepare, or the URL itself after prepareUrl; overlay clicks
     * and listener callbacks are skipped while it is null.
     */
    var videoId: String? = null

    private var coverView: ImageView? = null
    private var bottomView: BottomView? = null

    // 第一次可用时交给播放器的 SurfaceTexture，之后重新可用时复用它
    var mCurrSurface : SurfaceTexture? = null
    /**
     * Wraps mCurrSurface for the player and is released together with it in release.
     */
    private var mPlayerSurface: Surface? = null
    var mSurfaceView: TextureView? = null

    var onFirstFrameStartListener: IAliyunVodPlayer.OnFirstFrameStartListener? = null

    init {
        // Children are added in call order, so the texture is at the bottom, the cover sits over
        // it and the overlay is on top.
        initViews()
    }

    private fun initCoverView() {
        coverView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }.also { addFillView(it) }
    }

    private fun initSurfaceView() {
        mSurfaceView = TextureView(context.applicationContext)
            .also {
                addFillView(it)
            }

        mSurfaceView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                LogUtils.d("play  onSurfaceTextureAvailable width" + width + " height " + height)
                // On the first availability the texture is wrapped and handed to the player. On
                // later ones the saved texture is put back into the view, so the player keeps
                // drawing to the same Surface.
                if (mCurrSurface == null) {
                    mPlayerSurface = Surface(surface)
                    player?.setSurface(mPlayerSurface)
                    mCurrSurface  = surface
                } else {
                    mSurfaceView?.setSurfaceTexture(mCurrSurface!!)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // Lets the player adapt its output to the new texture size.
                player?.surfaceChanged()
                LogUtils.d("play onSurfaceTextureSizeChanged width" + width + " height " + height)
            }

            // Returning false tells TextureView not to release the texture, which keeps
            // mCurrSurface usable for the reattach branch above; it is freed only in release.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // 画面被销毁
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    private fun initBottomView() {
        bottomView = BottomView(context).apply {
            onPlayStateClickListener = object : BottomView.OnPlayStateClickListener {
                override fun onPlayStateClick() {
                    // Clicks do nothing until prepare or prepareUrl has set videoId.
                    videoId ?: return
                    togglePlayback()

                }

            }
        }.also { addFillView(it) }
    }

    private fun addFillView(view: View) {
        addView(
            view, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * For example, a tap while Started pauses and reports onPaused, and a tap after Completed
     * replays and reports onPlaying; any other state, or a null player, does nothing.
     */
    private fun togglePlayback() {
        when (player?.playerState) {
            PlayerState.Started -> {
                pause()
                playerListener?.let {
                    videoId?.let {
                        playerListener?.onPaused(it)
                    }
                }
            }
            PlayerState.Paused, PlayerState.Prepared -> {
                start()
                playerListener?.let {
                    videoId?.let {
                        playerListener?.onPlaying(it)
                    }
                }
            }
            PlayerState.Completed -> {
                replay()
                playerListener?.let {
                    videoId?.let {
                        playerListener?.onPlaying(it)
                    }
                }
            }
            else -> Unit
        }
    }

    private fun reserved() {
    }

    private fun initViews() {
        initSurfaceView()
        initCoverView()
        initBottomView()
        initPlayer()
    }

    /**
     * An exception from the constructor is swallowed and player stays null, so the listener setup
     * below is skipped.
     */
    private fun initPlayer() {
        try {
            player = AliyunVodPlayer(context)
        } catch (e : Exception) {

        }

        player?.apply {
            enableNativeLog()

            //准备成功监听
            setOnPreparedListener {
                // Every prepared video starts muted with the overlay showing NotPlaying; with auto
                // play on, the auto-play callback then switches it to Playing.
                player?.setMuteMode(true)
                bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
            }
        }

        //缓冲监听
        player?.setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
            override fun onLoadStart() {
                bottomView?.setPlayState(BottomView.PlayState.Loading)
            }

            override fun onLoadEnd() {
                bottomView?.setPlayState(BottomView.PlayState.Playing)
            }

            override fun onLoadProgress(i: Int) {

            }
        })

        player?.setOnAutoPlayListener {
            //在播放器主画面开始播放中显示
            bottomView?.setPlayState(BottomView.PlayState.Playing)
        }

        player?.setOnFirstFrameStartListener {
            // The cover is hidden here and is only shown again by setCoverUrl.
            coverView?.visibility = View.GONE
            onFirstFrameStartListener?.onFirstFrameStart()
        }

        //播放完成监听
        player?.setOnCompletionListener {
            // The overlay is reset so the next click finds the Completed state and replays.
            bottomView?.setPlayState(BottomView.PlayState.NotPlaying)

            playerListener?.let {
                videoId?.let {
                    playerListener?.onCompleted(it)
                }
            }
        }

    }

    fun replay() {
        // Shows Loading until the loading or first-frame callbacks update the overlay.
        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.replay()
    }

    fun stop() {
        // The overlay is reset even when there is no player, and stop is called only while the
        // player is actually playing.
        bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
        player ?: return

        if (player!!.isPlaying) {
            player!!.stop()
        }
    }

    fun prepare(aliyunPlayAuth: AliyunPlayAuth) {
        // playAuth and videoId are replaced before preparation starts, so callbacks for the new
        // video carry the new id.
        this.playAuth = aliyunPlayAuth
        videoId = aliyunPlayAuth.videoId

        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.prepareAsync(aliyunPlayAuth)
    }

    fun release() {
        // stop runs before the player is released; the nulled fields make later calls to the
        // player methods no-ops.
        stop()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        mSurfaceView = null
        bottomView = null
        player = null
    }

    fun start() {
        // The overlay shows Playing before the state check, while the player is started only from
        // Paused or Prepared, or while it is already playing.
        bottomView?.setPlayState(BottomView.PlayState.Playing)
        player ?: return

        if (player?.playerState == PlayerState.Paused
            || player?.playerState == PlayerState.Prepared
            || player?.isPlaying == true
        ) {
            player?.start()
        }
    }

    /**
     * A video given by its URL alone is known by that URL in the listener callbacks.
     */
    fun prepareUrl(url: String) {
        // A URL source is built with AliyunLocalSourceBuilder and prepared the same way as an auth
        // source.
        videoId = url
        val builder = AliyunLocalSource.AliyunLocalSourceBuilder()
        builder.setSource(url)
        val aliyunLocalSource: AliyunLocalSource = builder.build()

        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.prepareAsync(aliyunLocalSource)
    }

    /**
     * 设置封面图片
     */
    fun setCoverUrl(url: String) {
        // Clearing the ImageView first cancels any earlier Glide request, so a slow old load
        // cannot replace this cover. All four corners are rounded by 5 dp.
        coverView?.visibility = View.VISIBLE
        Glide.with(context).clear(coverView!!)
        ImageLoader.loadRoundedWithType(
            context, url, coverView!!, DensityUtils.dp(5f), 0, RoundedCornersTransformation.CornerType.ALL
        )
    }

    fun setCoverUrl(resId: Int) {
        // The radius 5 is passed as is, not through DensityUtils, and only the top corners are
        // rounded.
        coverView!!.visibility = View.VISIBLE
        Glide.with(context).clear(coverView!!)
        ImageLoader.loadResourceCorner(
            context, resId, coverView!!, 5, 0, RoundedCornersTransformation.CornerType.TOP
        )
    }

    fun pause() {
        bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
        player ?: return

        // The pause happens only when the player reports Started or playing; the overlay is reset
        // either way.
        if (player?.playerState == PlayerState.Started || player?.isPlaying == true) {
            player?.pause()
        }
    }

    fun enableCache(enable: Boolean, saveDir: String, saveTime: Int, saveSize: Long) {
        // Passed straight through to the player's playing-cache setting; does nothing before a
        // player exists.
        player?.setPlayingCache(enable, saveDir, saveTime, saveSize)
    }

    fun isStarted(): Boolean? {
        // Never null despite the type: with no player the comparison gives false.
        return player?.playerState == PlayerState.Started
    }

    fun isPlaying(): Boolean? {
        // Null when there is no player.
        return player?.isPlaying
    }

    fun setAutoPlay(isAutoPlay: Boolean) {
        player?.setAutoPlay(isAutoPlay)
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    /**
     * Each callback receives the current videoId.
     */
    interface PlayerListener {
        fun onPaused(videoId: String)
        fun onPlaying(videoId: String)
        fun onCompleted(videoId: String)
    }

    companion object {
        const val TAG = "FullPlayView";
    }

}
