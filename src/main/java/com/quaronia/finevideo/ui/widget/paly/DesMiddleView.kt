/*
 * Centre overlay of the player, showing one play-state image and a replay control. setPlayState
 * picks the image and starts or stops a linear loading rotation, while clicks on the image and on
 * the replay view go to listeners set by the owner. Showing the replay view hides the image, but
 * hiding it restores nothing.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaronia.finevideo.R

class DesMiddleView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    var mPlayState = PlayState.NotPlaying

    var mOnPlayStateClickListener: OnPlayStateClickListener? = null
    private var playStateImage: ImageView? = null
    private var loadingAnimation: Animation? = null

    var replayClickListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initViews() {
        val inflater = context.applicationContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_play_middle, this)
        playStateImage = view.findViewById(R.id.ds_play_loading)
        // replayView's null initialiser sits below this method but above the init block, so it
        // runs first. Moving init above that declaration would reset this lookup to null.
        replayView = view.findViewById(R.id.ds_replay_loading)
        replayView?.setOnClickListener {
            replayClickListener?.onClick(it)
        }
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        loadingAnimation?.interpolator = LinearInterpolator()

        playStateImage?.setOnClickListener {
            mOnPlayStateClickListener?.onPlayStateClick()
        }
    }

    private var replayView: View? = null

    init {
        initViews()
    }

    private fun updatePlayStateView() {
        // Every state first makes the image visible. Playing then hides it again, while still
        // loading the pause icon for the next time it is shown.
        playStateImage?.visibility = VISIBLE
        when (mPlayState) {
            PlayState.Loading -> {
                playStateImage?.setImageResource(R.drawable.ic_video_btn_loading)
                // The rotation keeps running until a later NotPlaying or Playing state clears it.
                playStateImage?.startAnimation(loadingAnimation)
            }
            PlayState.NotPlaying -> {
                playStateImage?.clearAnimation()
                playStateImage?.setImageResource(R.drawable.ic_video_btn_play)
            }
            PlayState.Playing -> {
                playStateImage?.clearAnimation()
                playStateImage?.visibility = GONE
                playStateImage?.setImageResource(R.drawable.ic_video_btn_pause)
            }
        }
    }

    fun setPlayState(playState: PlayState) {
        mPlayState = playState
        updatePlayStateView()
    }

    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    fun setReplayVisibility(visibility: Int) {
        replayView?.visibility = visibility
        if (visibility == VISIBLE) {
            // Passing any value other than VISIBLE leaves the image as it was; setPlayState must
            // be called again to show it.
            playStateImage?.visibility = GONE
        }
    }

    enum class PlayState {
        Loading, Playing, NotPlaying
    }

    @JvmName("applyMOnPlayStateClickListener")
    fun setMOnPlayStateClickListener(listener: OnPlayStateClickListener?) {
        mOnPlayStateClickListener = listener
    }

    @JvmName("applyReplayClickListener")
    fun setReplayClickListener(listener: OnClickListener?) {
        replayClickListener = listener
    }
}
