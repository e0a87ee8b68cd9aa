/*
 * A FrameLayout that stacks a TextureView, a cover image, top, middle and bottom control overlays,
 * a watermark and a thin progress strip, and drives an AliyunVodPlayer behind them. Construction
 * reads the layoutStyle attribute, builds the layers in a fixed order, and then creates the player
 * and registers its callbacks. Player callbacks for prepared, loading, first frame, seek and
 * completion update the middle view's play state and start or stop a one-second progress loop run
 * by a weakly referenced Handler. Taps arrive through GestureControl and either toggle the
 * controls or toggle playback. Full-screen mode moves this view from the parent given to
 * setParentViewGroup into the activity content view and back, so that parent must be set first,
 * and release should be called when the view is no longer needed.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import java.lang.ref.WeakReference
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.LogUtils
import unnamed.NetworkUtils

@SuppressLint("ViewConstructor")
class DesPlayView : FrameLayout {

    companion object {
        const val TAG = "FullPlayView"

        /**
         * Default value of layoutStyle and the value it is compared against; in this style the
         * bottom control view stays GONE unless the controls are shown.
         */
        private const val FULL_LAYOUT = 1
    }

    fun interface ReplayListener {
        fun onReplay()
    }

    enum class ScreenMode {
        Small, Full
    }

    enum class VisibilityMode {
        GONE, VISIBLE
    }

    var mCollectionListener: OnClickListener? = null
    /**
     * Invoked by onRightViewClick with the clicked view.
     */
    var weChartShartListener: OnClickListener? = null
    lateinit var mGestureControl: GestureControl
    private var progressHandler: ProgressHandler? = null
    var mBottomView: DesBottomView? = null
    var mDesTopView: DesTopView? = null
    private var rightView: DesRightView? = null
    var mCoverView: ImageView? = null
    private var player: AliyunVodPlayer? = null
    private var textureView: TextureView? = null
    private var waterMarkView: ImageView? = null
    private var middleView: DesMiddleView? = null
    /**
     * The first SurfaceTexture given to the player, kept so that a later TextureView can be handed
     * the same texture rather than a new Surface; release frees it.
     */
    var mCurrSurface: SurfaceTexture? = null
    /**
     * When false, the end of buffering pauses the player instead of showing the Playing state.
     */
    var canPlay = true
    var currAliyunPlayAuth: AliyunPlayAuth? = null

    private var layoutStyle = FULL_LAYOUT
    var mBottomProgress: ProgressBar? = null

    /**
     * Changed only by toggleScreenMode; Full makes onBackPressed consume the back press and makes
     * single taps toggle playback instead of the controls.
     */
    var mCurrentScreenMode = ScreenMode.Small

    /**
     * While GONE a single tap shows the controls; while VISIBLE a tap toggles playback instead.
     */
    private var visibilityMode = VisibilityMode.GONE

    /**
     * Set on completion and cleared by the first frame or auto play; while it is true, releasing
     * the seek bar does not seek and leaves seeking false.
     */
    var isCompleted: Boolean = false
    private var replayListener: ReplayListener? = null

    /**
     * While true, updateProgress skips reading the player position, so a drag or a pending seek is
     * not overwritten by the tick.
     */
    private var seeking: Boolean = false

    /**
     * Remembers the caller's watermark choice, because entering full screen hides the watermark
     * and leaving it must restore that choice.
     */
    private var waterMarkVisible: Boolean = false

    /**
     * Controls hide 3000 ms after the last toggle, or after leaving full screen.
     */
    private val hideDelayMillis = 3000L

    /**
     * Each post is preceded by removeCallbacks where the timer restarts, so only one hide is
     * pending at a time.
     */
    protected val mFadeOut = Runnable(this::hideControls)

    private var mediaInfo: AliyunMediaInfo? = null
    /**
     * Holds the layout params from the original parent while the view sits in the content view;
     * they are reused when the view returns.
     */
    private var savedLayoutParams: ViewGroup.LayoutParams? = null
    private var parentViewGroup: ViewGroup? = null

    var enableSwitchShowModel: Boolean = true

    /**
     * Entries stay until clearViewCache, so a cached view is returned even after it is removed
     * from the hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_in)

    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_out)

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
         context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        progressHandler = ProgressHandler(this)
        initAttrs(context, attrs)
    }


    /**
     * Delivers ticks on the looper of the thread that constructs the view, and keeps only a weak
     * reference, so a delayed message neither keeps a discarded view alive nor acts on a view that
     * has been collected.
     */
    private class ProgressHandler(aliyunVodPlayerView: DesPlayView) : Handler() {
        private val viewRef: WeakReference<DesPlayView> = WeakReference(aliyunVodPlayerView)

        override fun handleMessage(msg: Message) {
            val view  = viewRef.get()
            view?.updateProgress(msg)
            super.handleMessage(msg)
        }
    }

    /**
     * Only layoutStyle is read, defaulting to FULL_LAYOUT; the child views are then added in this
     * order, so each later layer draws above the earlier ones, and the player is created last.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DesPlayView)
        val n = ta.indexCount
        for (i in 0 until n) {
            if (ta.getIndex(i) == R.styleable.DesPlayView_layoutStyle) {
                layoutStyle = ta.getInt(ta.getIndex(i), FULL_LAYOUT)
            }
        }
        ta.recycle()
        initTextureView()
        initCoverView()
        initGesture()
        initTopView()
        initMiddleView()
        initWaterMark()
        initBottomView()
        initPlayer()
    }

    private fun initTextureView() {
        textureView =
            TextureView(context.applicationContext)
        textureView?.let {
            addFullSize(it)
            it.surfaceTextureListener =
                object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {
                        // The first time a texture becomes available it is wrapped as the player's
                        // surface; each later time the saved texture is put back into the view, so
                        // the player keeps drawing into the texture it already holds.
                        if (mCurrSurface == null) {
                            player?.setSurface(Surface(surfaceTexture))
                            mCurrSurface = surfaceTexture
                        } else {
                            textureView?.surfaceTexture = mCurrSurface!!
                        }
                    }

                    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {
                        player?.surfaceChanged()
                    }

                    // Returning false tells TextureView not to release the texture, which keeps
                    // mCurrSurface usable for the next onSurfaceTextureAvailable until release
                    // frees it.
                    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                        return false
                    }

                    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                    }
                }
        }
    }

    private fun initCoverView() {
        mCoverView = ImageView(context)
        mCoverView?.scaleType = ImageView.ScaleType.FIT_XY
        addFullSize(mCoverView!!)
    }

    private fun initWaterMark() {
        waterMarkView = ImageView(context)
        // Glide loads the logo asynchronously; the view starts hidden because setWaterMark(false)
        // runs right after it is added.
        Glide.with(context).load(R.drawable.ic_video_mark_logo).into(waterMarkView!!)
        val layoutParams =LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        waterMarkView?.layoutParams = layoutParams
        addView(waterMarkView!!)
        setWaterMark(false)
    }

    /**
     * Only width and height change; the BOTTOM gravity from initWaterMark survives because the
     * same params object is reassigned.
     */
    fun setWaterMarkSize(width: Int, height: Int) {
        val params = waterMarkView?.layoutParams
        params?.width = width
        params?.height = height
        waterMarkView?.layoutParams = params
    }

    private fun initBottomView() {
        val inflate = View.inflate(context, R.layout.layout_play_process, null)
        // The root of layout_play_process must be a ProgressBar, or this cast throws during
        // construction.
        mBottomProgress = inflate as ProgressBar
        // A 2 dp strip along the bottom edge, shown only while the controls are hidden.
        val height = DensityUtils.dpToPx(2f)
        val layoutParams =LayoutParams(LayoutParams.MATCH_PARENT, height)
        layoutParams.gravity = Gravity.BOTTOM
        mBottomProgress?.layoutParams = layoutParams

        mBottomView = DesBottomView(context, layoutStyle)
        mBottomView?.setCurrLayoutStyle(layoutStyle)
        mBottomView?.setFullClickListener(this::onFullClick)
        mBottomView?.setOnSeekListener(object : DesBottomView.OnSeekListener {
            // On release the bar jumps to the chosen position with buffering 0; a seek happens
            // only before completion, and seeking then stays true until onSeekComplete, so a tick
            // cannot pull the bar back to the old position.
            override fun onSeekStop(seekBar: Int) {
                mBottomView?.updateProgress(seekBar, 0)
                if (!isCompleted) {
                    seekTo(seekBar)
                }
                seeking = !isCompleted
            }

            override fun onSeekStart() {
                seeking = true
            }
        })
        mBottomView?.setMBottomProgress(mBottomProgress)
        // In the full layout the bottom controls start hidden and appear only through
        // setCurrVisibleType.
        if (layoutStyle == FULL_LAYOUT) {
            mBottomView?.visibility = View.GONE
        }
        addFullSize(mBottomView!!)
        // Added after the bottom view, so the thin strip draws above it.
        addView(mBottomProgress!!)
    }

    private fun initTopView() {
        mDesTopView = DesTopView(context, layoutStyle)
        mDesTopView?.setClickListener(OnClickListener(this::onTopClick))
        addFullSize(mDesTopView!!)
    }

    private fun initRightView() {
        rightView = DesRightView(context)
        rightView?.setClickListener(OnClickListener(this::onRightViewClick))
        addFullSize(rightView!!)
    }

    private fun initMiddleView() {
        middleView = DesMiddleView(context)
        middleView?.setMOnPlayStateClickListener(object : DesMiddleView.OnPlayStateClickListener {
            override fun onPlayStateClick() {
                togglePlay()
            }
        })
        middleView?.setReplayClickListener(OnClickListener(this::onReplayClick))
        addFullSize(middleView!!)
    }


    /**
     * A construction failure is printed and leaves player null; the later player calls in this
     * class either use safe calls or check for null first, so they do nothing in that case.
     */
    private fun initPlayer() {
        try {
            player = AliyunVodPlayer(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Playback starts muted.
        player?.setMuteMode(true)
        player?.disableNativeLog()
        player?.let { vodPlayer ->
            vodPlayer.enableNativeLog()
            vodPlayer.setOnPreparedListener { onPrepared(vodPlayer) }
            vodPlayer.setOnRePlayListener { onReplay() }
            vodPlayer.setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    middleView?.setPlayState(DesMiddleView.PlayState.Loading)
                }

                override fun onLoadEnd() {
                    // Leaving buffering resumes only when canPlay is set; otherwise the player is
                    // paused, so buffering never restarts playback that was blocked.
                    if (canPlay) {
                        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
                    } else {
                        vodPlayer.pause()
                    }
                }

                override fun onLoadProgress(i: Int) {
                }
            })
            vodPlayer.setOnSeekCompleteListener { onSeekComplete() }
            vodPlayer.setOnAutoPlayListener { onAutoPlay() }
            vodPlayer.setOnFirstFrameStartListener { onFirstFrame() }
            vodPlayer.setOnCompletionListener { onPlayCompletion(vodPlayer) }
        }
    }

    private fun addFullSize(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The URL is wrapped as a local source; the Loading state holds until onPrepared sets
     * NotPlaying.
     */
    fun setVideoUrl(videoUrl: String) {
        val builder = AliyunLocalSource.AliyunLocalSourceBuilder()
        builder.setSource(videoUrl)
        val aliyunLocalSource = builder.build()
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        player?.prepareAsync(aliyunLocalSource)
    }

    fun setWaterMark(visibility: Boolean) {
        waterMarkVisible = visibility
        if (visibility) {
            waterMarkView?.visibility = VISIBLE
        } else {
            waterMarkView?.visibility = GONE
        }
    }

    fun pause() {
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
        // The pause is issued when the state is Started or the player reports playing; the icon
        // changes to NotPlaying in every case.
        if (player?.playerState == IAliyunVodPlayer.PlayerState.Started || player?.isPlaying == true) {
            player?.pause()
        }
    }

    /**
     * 释放播放器相关
     */
    fun release() {
        // Stops before releasing the player, then frees the kept texture, removes pending ticks
        // and drops the handler so that scheduleProgressUpdate does nothing. Once player is null,
        // the later player calls in this class do nothing.
        stop()
        player?.release()
        mCurrSurface?.release()
        mCurrSurface = null
        cancelProgressUpdate()
        progressHandler = null
        textureView = null
        mBottomView = null
        player = null
    }

    /**
     * 切换控制界面显示及隐藏
     */
    private fun toggleVisibility() {
        if (visibilityMode == VisibilityMode.GONE) {
            // 设置底部控制条显示
            setCurrVisibleType(VisibilityMode.VISIBLE)
        } else {
            // 播放按钮事件
            togglePlay()
        }
        // Removing before posting restarts the three-second hide timer on every tap instead of
        // stacking timers.
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, hideDelayMillis)
    }

    /**
     * 隐藏控制面板
     */
    private fun hideControls() {
        setCurrVisibleType(VisibilityMode.GONE)
    }

    /**
     * 播放按钮功能
     */
    private fun togglePlay() {
        // Started pauses, Paused or Prepared starts, and Completed replays; every other state, or
        // a null player, is ignored.
        when (player?.playerState) {
            IAliyunVodPlayer.PlayerState.Started -> {
                pause()
            }
            IAliyunVodPlayer.PlayerState.Paused, IAliyunVodPlayer.PlayerState.Prepared -> {
                start()
            }
            IAliyunVodPlayer.PlayerState.Completed -> {
                replay()
            }
            else -> {}
        }
    }


    private fun onSeekComplete() {
        seeking = false
        LogUtils.d("setOnSeekCompleteListener")
    }

    fun isPlaying(): Boolean {
        return player?.playerState == IAliyunVodPlayer.PlayerState.Started || player?.isPlaying == true
    }

    /**
     * Returns at once without a player. Otherwise a seek also starts playback, so dragging while
     * paused resumes play, and seeking stays true until onSeekComplete.
     */
    fun seekTo(position: Int) {
        if (player == null) {
            return
        }
        seeking = true
        player?.seekTo(position)
        player?.start()
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
    }

    /**
     * 重播
     */
    fun replay() {
        // The middle view shows Loading with the replay button hidden until the replay callback
        // sets Playing; a failure from the player is only printed.
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        middleView?.setReplayVisibility(GONE)
        try {
            player?.replay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        player?.stop()
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
    }

    fun prepare(aliyunPlayAuth: AliyunPlayAuth) {
        // Loading is shown only when the network is up, but prepareAsync is called either way.
        val networkAvailable = NetworkUtils.isNetworkAvailable(context)
        if (networkAvailable) {
            middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        }
        player?.prepareAsync(aliyunPlayAuth)
    }

    fun onBackPressed(): Boolean {
        // In full screen, back leaves full screen and returns true; otherwise it returns false so
        // the caller handles back.
        return if (mCurrentScreenMode == ScreenMode.Full) {
            toggleScreenMode()
            true
        } else {
            false
        }
    }

    fun start() {
        // The Playing icon is set before the state check, so it shows even when the player is in a
        // state that start skips.
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        val playerState = player?.playerState
        if ((playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared)
            || player?.isPlaying == true
        ) {
            player?.start()
        }
    }

    private fun setCurrVisibleType(type: VisibilityMode) {
        visibilityMode = type
        // In the full layout the bottom view is also hidden or shown; the animation runs in both
        // layouts, and the thin strip is always the opposite of the controls.
        if (type == VisibilityMode.GONE) {
            if (layoutStyle == FULL_LAYOUT) {
                mBottomView?.visibility = GONE
            }
            mBottomView?.playAnimation(hideAnim, true)
            mBottomProgress?.visibility = VISIBLE
        } else {
            if (layoutStyle == FULL_LAYOUT) {
                mBottomView?.visibility = VISIBLE
            }
            mBottomView?.playAnimation(showAnim, false)
            mBottomProgress?.visibility = GONE
        }
    }

    private fun onRightViewClick(view: View) {
        weChartShartListener?.onClick(view)
    }

    /**
     * Called by the player after a replay; it restarts the progress loop that completion
     * cancelled.
     */
    private fun onReplay() {
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        scheduleProgressUpdate()
    }

    /**
     * The first rendered frame clears the completion and seek flags, starts the progress loop and
     * hides the cover image.
     */
    private fun onFirstFrame() {
        isCompleted = false
        seeking = false
        scheduleProgressUpdate()
        mCoverView?.visibility = View.GONE
    }

    private fun onAutoPlay() {
        // Auto play does not override a state the user set to NotPlaying.
        if (middleView?.mPlayState != DesMiddleView.PlayState.NotPlaying) {
            isCompleted = false
            middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        }
    }

    /**
     * The duration from the player is copied into the media info before the bottom view receives
     * it; the state stays NotPlaying until playback actually starts.
     */
    private fun onPrepared(aliYunVodPlayer: AliyunVodPlayer) {
        mediaInfo = aliYunVodPlayer.mediaInfo
        if (mediaInfo != null) {
            val duration =aliYunVodPlayer.duration.toInt()
            mediaInfo?.setDuration(duration)
            mBottomView?.setMediaInfo(mediaInfo!!)
        }
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
    }

    private fun onTopClick(view: View) {
        // The back button acts only in full screen.
        if (view.id == R.id.btn_back && mCurrentScreenMode == ScreenMode.Full) {
            toggleScreenMode()
        }
    }

    fun setCoverUrl(coverUrl: String?) {
        ImageLoader.loadResourceDefaults(context, coverUrl, mCoverView!!, 0, R.color.color_9e9e9e)
    }

    fun setTitle(videoTitle: String?, description: String?) {
        mBottomView?.updateDescription(videoTitle, description)
    }

    fun setOnReplayListener(listener: ReplayListener?) {
        replayListener = listener
    }

    private fun onReplayClick(view: View) {
        replay()
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    fun setLoop(isLoop: Boolean) {
        player?.setCirclePlay(isLoop)
    }

    /**
     * Moves the UI to the end: the current-time text copies the duration text, both bars go to
     * max, and the replay button shows. replay() then restarts at once, which hides the replay
     * button and shows Loading. The replay listener is notified only in small mode; in full screen
     * the scaling is reset to fit.
     */
    private fun onPlayCompletion(player: AliyunVodPlayer) {
        isCompleted = true
        cancelProgressUpdate()

        // 设置UI状态
        mBottomView?.let { bottom ->
            bottom.mCurrDurationText?.let { currText ->
                currText.text = bottom.mDurationText?.text
            }
            bottom.mSeekBar?.let { seek ->
                seek.progress = seek.max
                bottom.mBottomProgress?.progress = seek.max
            }
        }
        middleView?.let { middle ->
            middle.setPlayState(DesMiddleView.PlayState.NotPlaying)
            middle.setReplayVisibility(View.VISIBLE)
        }

        replay()

        if (mCurrentScreenMode == ScreenMode.Full) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        } else {
            replayListener?.onReplay()
        }
    }

    private fun onFullClick(view: View) {
        toggleScreenMode()
    }

    fun setPlayingCache(enable: Boolean, saveDir: String, maxDurationS: Int, maxSizeMB: Long) {
        player?.setPlayingCache(enable, saveDir, maxDurationS, maxSizeMB)
    }

    private fun toggleScreenMode() {
        // Works only when the context is an Activity. Going full screen also needs
        // parentViewGroup; the current params are saved, the view is moved into
        // android.R.id.content at match-parent size, and fit scaling is used.
        if (context is Activity) {
            if (mCurrentScreenMode === ScreenMode.Small) {
                if (parentViewGroup == null) {
                    return
                }
                savedLayoutParams = layoutParams
                parentViewGroup?.removeView(this@DesPlayView)
                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                val decorView =(context as Activity).findViewById<ViewGroup>(android.R.id.content)
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                decorView.addView(this@DesPlayView, layoutParams)
                mCurrentScreenMode = ScreenMode.Full
                mDesTopView?.setContentVisible(false)
                // Drops any pending hide, so the controls are not hidden by a timer while in full
                // screen.
                removeCallbacks(mFadeOut)
                if (waterMarkVisible) waterMarkView?.visibility = GONE
            } else {
                // Leaving full screen switches to fit-with-cropping and returns the view to the
                // parent with the saved params, or with match-parent params when none were saved.
                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                val decorView =(context as Activity).findViewById<ViewGroup>(android.R.id.content)
                decorView.removeView(this@DesPlayView)
                if (savedLayoutParams == null) {
                    val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    parentViewGroup?.addView(this@DesPlayView, layoutParams)
                } else {
                    parentViewGroup?.addView(this@DesPlayView, savedLayoutParams)
                }
                mCurrentScreenMode = ScreenMode.Small
                mBottomView?.mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
                mDesTopView?.setContentVisible(true)
                postDelayed(mFadeOut, hideDelayMillis)
                if (waterMarkVisible) waterMarkView?.visibility = VISIBLE
            }
            // Runs after either branch, so the bottom view always gets the new mode.
            mBottomView?.setScreenMode(mCurrentScreenMode)
        }
    }

    fun setParentViewGroup(parent: ViewGroup) {
        parentViewGroup = parent
    }

    /**
     * 手势监听器
     */
    private fun initGesture() {
        mGestureControl = GestureControl(context, this)
        mGestureControl.setGestureListener(object : GestureControl.GestureListener {
            override fun onSingleTap() {
                // In small mode with switching enabled, a tap toggles the controls; in full
                // screen, or with switching disabled, it toggles playback.
                if (mCurrentScreenMode == ScreenMode.Small && enableSwitchShowModel) {
                    toggleVisibility()
                } else {
                    togglePlay()
                }
            }

            override fun onDoubleTap() {
                togglePlay()
            }

            override fun onScroll(distanceX: Float, distanceY: Float) {
            }

            override fun onFling(velocityX: Float, velocityY: Float) {
            }

            override fun onMove(deltaX: Float, deltaY: Float) {
            }

            override fun onDown() {

            }
        })
    }

    /**
     * Reads 0 when there is no player.
     */
    val currentPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    fun setAutoPlay(autoPlay: Boolean) {
        player?.setAutoPlay(autoPlay)
    }

    /**
     * 发送进度消息
     */
    private fun scheduleProgressUpdate() {
        // Only one message with what 0 is ever queued: any earlier one is removed, so several
        // callbacks firing together do not start parallel loops. Example: onReplay and
        // onFirstFrame both running still give one tick per 1000 ms.
        if (progressHandler != null) {
            progressHandler?.removeMessages(0)
            progressHandler?.sendEmptyMessageDelayed(0, 1000)
        }
    }

    private fun updateProgress(msg: Message) {
        // Reads position and buffering only when not seeking; it always reschedules, so the loop
        // runs until cancelProgressUpdate or until release clears the handler.
        if (player != null && !seeking) {
            mBottomView?.let {
                val currPosition: Int = player!!.currentPosition.toInt()
                it.updateProgress(
                    currPosition,
                    player!!.bufferingPosition
                )
            }
        }
        scheduleProgressUpdate()
    }

    private fun cancelProgressUpdate() {
        progressHandler?.removeMessages(0)
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    @SuppressLint("ResourceType")
    fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
