/*
 * Provides a play control bar whose single button shows one of three looks: a loading animation, a
 * static play icon or an animated playing drawable. The layout is inflated into this view at
 * construction, and the loading animation is loaded once with a linear interpolator. Callers
 * change the look through setPlayState. A tap on the button is only reported to
 * OnPlayStateClickListener and never changes the state here.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaronia.finevideo.R

class BottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     *  播放按钮动画
     */
    private var animation: Animation? = null

    /**
     *  播放按钮
     */
    private var playButton: ImageView? = null

    /**
     *  播放状态
     */
    private var playState: PlayState = PlayState.NotPlaying

    /**
     *  播放状态点击监听
     */
    internal var onPlayStateClickListener: OnPlayStateClickListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        (context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_play_bottom_control_1, this)
            .findViewById<ImageView>(R.id.btn_play)?.run {
                // If the layout has no btn_play, playButton stays null and every later state
                // update does nothing.
                playButton = this
                setOnClickListener { onPlayButtonClick(it) }
            }
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading)?.apply {
            // Linear interpolation keeps the loading animation at a constant speed instead of
            // easing in and out.
            this.interpolator = LinearInterpolator()
        }
    }

    private fun onPlayButtonClick(view: View) {
        // The button look stays as it is until someone calls setPlayState.
        onPlayStateClickListener?.onPlayStateClick()
    }

    /**
     *  更新播放按钮状态
     */
    private fun updatePlayState() {
        if (playState == PlayState.Loading) {
            playButton?.setImageResource(R.mipmap.ic_home_loading)
            playButton?.startAnimation(animation)
        } else if (playState == PlayState.NotPlaying) {
            // Both non-loading states clear the loading animation first, so it does not keep
            // running over the new image.
            playButton?.clearAnimation()
            playButton?.setImageResource(R.mipmap.ic_home_play)
        } else if (playState == PlayState.Playing) {
            playButton?.clearAnimation()
            val animationDrawable =
                context.resources.getDrawable(R.drawable.anim_video_playing) as AnimationDrawable
            playButton?.setImageDrawable(animationDrawable)
            animationDrawable.start()
        }
    }

    /**
     *  设置播放按钮状态
     */
    fun setPlayState(playState: PlayState) {
        this.playState = playState
        updatePlayState()
    }

    fun getAnimations() = animation

    fun setAnimations(value: Animation?) {
        // This only takes effect the next time the state becomes Loading; an animation already
        // running is not replaced.
        this.animation = value
    }


    var mPlayState: PlayState
        get() = this.playState
        set(value) {
            // Unlike setPlayState, this stores the state without refreshing the button.
            this.playState = value
        }

    fun setOnPlayStateClickListener(onPlayStateClickListener: OnPlayStateClickListener) {
        this.onPlayStateClickListener = onPlayStateClickListener
    }

    enum class PlayState {
        // 加载中
        Loading,
        // 播放中
        Playing,
        // 暂停播放
        NotPlaying
    }

    interface OnPlayStateClickListener {

        /**
         *  播放状态点击事件
         */
        fun onPlayStateClick()

    }

}
