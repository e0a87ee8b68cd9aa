/*
 * Bottom control bar for a video player. It inflates one of two layouts by layout style, mirrors
 * the playback and buffered positions onto a seek bar, an optional outside progress bar and time
 * labels, and passes button clicks and seek gestures to listeners that the owner sets.
 * setMediaInfo must come before updateProgress can show real durations; until then both bars get a
 * max of 0 and the current-time label is left as it is. isTracking is shared between the seek
 * listener and updateProgress, so that periodic updates do not fight a drag.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.aliyun.vodplayerview.utils.TimeFormater
import com.quaronia.finevideo.R
import kotlin.math.abs

/**
 * 底部控制条
 */
class DesBottomView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, currLayoutStyle: Int = LAYOUT_STYLE_1) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Gets seek start and the final bar position. If it is null, drags still move the bar but
     * nothing seeks.
     */
    var onSeekListener: OnSeekListener? = null

    /**
     * 生成style时，下角的view会有不同的生成方式
     */
    var currLayoutStyle = LAYOUT_STYLE_1

    /**
     * 当前进度，单位毫秒
     */
    private var currentPosition = 0

    /**
     * 当前次要进度，单位毫秒
     */
    private var secondaryProgress: Int = 0
    private var mediaInfo: AliyunMediaInfo? = null
    var mSeekBar: SeekBar? = null
    var mFullStateBtn: ImageView? = null
    /**
     * Neither layout supplies this view, so it stays null and every update to it is skipped until
     * setMBottomProgress provides one.
     */
    var mBottomProgress: ProgressBar? = null
    /**
     * Assigned only for LAYOUT_STYLE_2, so with any other style every call on it does nothing.
     */
    private var smallPlayBtn: ImageView? = null
    private var layoutContainer: View? = null
    var mDurationText: TextView? = null
    var mCurrDurationText: TextView? = null
    var fullClickListener: OnClickListener? = null

    /**
     * 时间进度
     */
    var mTime: TextView? = null

    /**
     * 描述
     */
    var mDes: TextView? = null
    /**
     * 描述图标
     */
    var mDesImg: View? = null

    /**
     * 播放时间
     */
    var desTime: String? = null

    /**
     * 视频描述
     */
    var des: String? = null
    private var loadingAnimation: Animation? = null

    constructor(context: Context, currLayoutStyle: Int = LAYOUT_STYLE_1) : this(context, null,currLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?,currLayoutStyle: Int = LAYOUT_STYLE_1) : this(context, attrs, 0,currLayoutStyle)

    /**
     * Style 1 inflates the control_2 layout and every other value inflates control_3. The
     * style-2-only views are looked up only for exactly LAYOUT_STYLE_2. Both play buttons report
     * to the same fullClickListener, which tells them apart by the view it receives.
     */
    private fun initViews(currLayoutStyle: Int) {
        this.currLayoutStyle = currLayoutStyle
        val inflater = context.applicationContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View
        if (this.currLayoutStyle == LAYOUT_STYLE_1) {
            view = inflater.inflate(R.layout.layout_play_bottom_control_2, this)
        } else {
            view = inflater.inflate(R.layout.layout_play_bottom_control_3, this)
        }
        if (this.currLayoutStyle == LAYOUT_STYLE_2) {
            smallPlayBtn = view.findViewById(R.id.btn_play_2)
            mTime = view.findViewById(R.id.tv_time)
            mDes = view.findViewById(R.id.tv_video_desc)
            mDesImg = view.findViewById(R.id.iv_img)
        }
        mSeekBar = view.findViewById(R.id.seekBar)
        mFullStateBtn = view.findViewById(R.id.btn_play)
        layoutContainer = view.findViewById(R.id.ll_layout)
        mDurationText = view.findViewById(R.id.total_time)
        mCurrDurationText = view.findViewById(R.id.curr_time)
        // This needs seekBarChangeListener to be initialised already. That holds only because the
        // init block sits below its declaration; moving init above it would register null.
        mSeekBar?.setOnSeekBarChangeListener(seekBarChangeListener)
        mFullStateBtn?.setOnClickListener {
            fullClickListener?.onClick(it)
        }
        smallPlayBtn?.setOnClickListener {
            fullClickListener?.onClick(it)
        }
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        loadingAnimation?.interpolator = LinearInterpolator()
    }

    private fun updateTimeVisibility() {
        // A time of "0" counts as absent. INVISIBLE rather than GONE keeps the label's space in
        // the layout.
        if (!TextUtils.isEmpty(desTime) && "0" != desTime) {
            mTime?.visibility = VISIBLE
        } else {
            mTime?.visibility = INVISIBLE
        }
        if (TextUtils.isEmpty(des)) {
            mDes?.visibility = INVISIBLE
            mDesImg?.visibility = INVISIBLE
        } else {
            mDes?.visibility = VISIBLE
            mDesImg?.visibility = VISIBLE
        }
    }

    fun setScreenMode(screenMode: DesPlayView.ScreenMode) {
        // In style 2, Small mode collapses the full control row and shows the compact button and
        // description. The other mode does the reverse, removing the description views with GONE.
        if (screenMode == DesPlayView.ScreenMode.Small) {
            if (currLayoutStyle == LAYOUT_STYLE_2) {
                layoutContainer?.visibility = GONE
                smallPlayBtn?.visibility = VISIBLE
                updateTimeVisibility()
            }
            mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
        } else {
            if (currLayoutStyle == LAYOUT_STYLE_2) {
                layoutContainer?.visibility = VISIBLE
                smallPlayBtn?.visibility = GONE
                mDes?.visibility = GONE
                mTime?.visibility = GONE
                mDesImg?.visibility = GONE
            }
            mFullStateBtn?.setImageResource(R.drawable.ic_play_samll)
        }
    }

    fun updateProgress(position: Int, secondary: Int) {
        currentPosition = position
        // A secondary value of 0 means no new buffer value, so the last known one is kept.
        if (secondary != 0) {
            secondaryProgress = secondary
        }
        if (mediaInfo != null) {
            mDurationText?.text = TimeFormater.formatMs(mediaInfo!!.duration.toLong())
            mSeekBar?.max = mediaInfo!!.duration
            mBottomProgress?.max = mediaInfo!!.duration
        } else {
            mDurationText?.text = TimeFormater.formatMs(0)
            mSeekBar?.max = 0
            mBottomProgress?.max = 0
        }
        // During a drag the position is stored but not drawn, so the thumb and label keep
        // following the finger; the next call after release redraws them.
        if (!isTracking && mediaInfo != null) {
            // 缓冲进度接近总时长时直接视为缓冲完成
            if (abs(secondaryProgress - mediaInfo!!.duration) <= 1000) {
                // For example, a duration of 60000 and a buffer of 59200 differ by 800, so the
                // buffer is drawn as 60000 and the bar fills completely.
                secondaryProgress = mediaInfo!!.duration
            }
            mSeekBar?.setSecondaryProgress(secondaryProgress)
            mSeekBar?.progress = currentPosition
            mBottomProgress?.progress = currentPosition
            mCurrDurationText?.text = TimeFormater.formatMs(currentPosition.toLong())
        }
    }

    fun setMediaInfo(aliyunMediaInfo: AliyunMediaInfo) {
        mediaInfo = aliyunMediaInfo
    }

    fun updateDescription(time: String?, description: String?) {
        desTime = time
        des = description
        updateTimeVisibility()
        mTime?.text = "${time}s"
        mDes?.text = description
    }

    private var isTracking = false

    val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = SeekBarListener()

    init {
        initViews(currLayoutStyle)
    }

    private inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTracking = true
            onSeekListener?.onSeekStart()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The listener runs while isTracking is still true, so a progress update triggered
            // inside onSeekStop cannot snap the thumb back.
            onSeekListener?.onSeekStop(seekBar.progress)
            isTracking = false
        }
    }

    companion object {
        const val LAYOUT_STYLE_1 = 1
        const val LAYOUT_STYLE_2 = 2
    }

    /**
     * 一个带动画的效果显示
     */
    fun playAnimation(animation: Animation, reouceReplay: Boolean) {
        // Style 1 animates the whole bar. Other styles animate only the compact button, whose
        // visibility is set first from reouceReplay (true hides it).
        if (currLayoutStyle == LAYOUT_STYLE_1) {
            startAnimation(animation)
        } else {
            if (reouceReplay) {
                smallPlayBtn?.visibility = GONE
            } else {
                smallPlayBtn?.visibility = VISIBLE
            }
            smallPlayBtn?.startAnimation(animation)
        }
    }

    interface OnSeekListener {
        fun onSeekStart()
        fun onSeekStop(seekBarPosition: Int)
    }

    // Setters in the form DesPlayView calls them; the JVM names differ from the property setters.
    @JvmName("applyCurrLayoutStyle")
    fun setCurrLayoutStyle(style: Int) {
        // Only the flag changes and the layout inflated at construction stays. setScreenMode and
        // playAnimation may then branch on views that were never looked up.
        currLayoutStyle = style
    }

    @JvmName("applyFullClickListener")
    fun setFullClickListener(listener: OnClickListener?) {
        fullClickListener = listener
    }

    @JvmName("applyOnSeekListener")
    fun setOnSeekListener(listener: OnSeekListener?) {
        onSeekListener = listener
    }

    @JvmName("applyMBottomProgress")
    fun setMBottomProgress(progressBar: ProgressBar?) {
        mBottomProgress = progressBar
    }
}
