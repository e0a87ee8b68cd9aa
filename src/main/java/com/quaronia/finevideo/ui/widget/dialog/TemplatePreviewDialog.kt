/*
 * Shows a full-screen dialog that previews one local image or video, sized to keep its aspect
 * ratio, with play/pause, a seek bar and a select checkbox. The caller passes the file through
 * setLocalFile, which measures its natural size right away, may set position, checked state and
 * listener, then calls showPreview. showPreview posts layoutPreview until the container has been
 * measured. While video plays, a main-looper handler refreshes the time label and seek bar every
 * 500 ms. currentPosition is shared by that loop, the play button and the seek bar, and toggling
 * the checkbox dismisses the dialog and reports the result.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.cardview.widget.CardView

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.TemplatePreviewVideoView
import com.quaronia.finevideo.utils.DateTimeUtils

import java.io.File

import unnamed.DensityUtils
import unnamed.ImageLoader

/**
 * 横竖屏模板预览 Dialog
 */
class TemplatePreviewDialog(context: Context) : AppCompatDialog(context, R.style.Dialog),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    private var previewLayout: RelativeLayout? = null
    private var container: FrameLayout? = null
    private var imageCard: CardView? = null
    private var imagePreview: ImageView? = null
    private var videoCard: CardView? = null
    private var videoView: TemplatePreviewVideoView? = null
    private var videoBottom: RelativeLayout? = null
    private var playButton: ImageView? = null
    private var playTimeView: TextView? = null
    private var seekBar: SeekBar? = null
    private var totalDurationView: TextView? = null
    private var selectCheckBox: CheckBox? = null
    /**
     * Index given by the caller and passed back unchanged in onItemSelected.
     */
    private var position = 0
    private var localFile: LocalFile? = null
    /**
     * Last known playback position in milliseconds, written by the progress loop, by pausing and
     * by seek bar drags, and read when playback resumes.
     */
    private var currentPosition = 0

    /**
     * 是否已经选择
     */
    private var checked = false

    /**
     * 选中回调
     */
    private var selectListener: SelectListener? = null

    /**
     * 视频或图片宽
     */
    private var mediaWidth = 0

    /**
     * 视频或图片高
     */
    private var mediaHeight = 0

    /**
     * 进度条更新
     */
    private val progressMessage = 1000

    /**
     * The progress loop reschedules itself, so it stops only when pausing removes its messages or
     * dismiss clears the handler.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == progressMessage) {
                // 视频预览时更新播放时间
                currentPosition = videoView?.currentPosition ?: 0
                playTimeView?.text = DateTimeUtils.formatDuration(currentPosition.toLong())
                seekBar?.progress = currentPosition
                // Reposts the same message, giving an update every 500 ms while playing.
                sendEmptyMessageDelayed(progressMessage, 500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_template_preview, null)
        setContentView(root)
        setupWindow()
        // Views must be bound before bindListeners, which attaches listeners to these fields.
        bindViews(root)
        bindListeners()
    }

    private fun setupWindow() {
        // A transparent background with MATCH_PARENT size lets the layout cover the whole screen,
        // so a tap on rl_preview outside the media dismisses the dialog.
        window!!.let { win ->
            win.setBackgroundDrawableResource(android.R.color.transparent)
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            win.attributes = params
        }
    }

    private fun bindViews(root: View) {
        previewLayout = root.findViewById(R.id.rl_preview)
        container = root.findViewById(R.id.fl_container)
        imageCard = root.findViewById(R.id.cv_image)
        imagePreview = root.findViewById(R.id.iv_image_preview)
        videoCard = root.findViewById(R.id.cv_video)
        videoView = root.findViewById(R.id.vv_video_preview)
        videoBottom = root.findViewById(R.id.rl_video_bottom)
        playButton = root.findViewById(R.id.iv_play)
        playTimeView = root.findViewById(R.id.tv_play_time)
        seekBar = root.findViewById(R.id.sb_video_preview)
        totalDurationView = root.findViewById(R.id.tv_total_duration)
        selectCheckBox = root.findViewById(R.id.cb_select)
    }

    private fun bindListeners() {
        previewLayout?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        seekBar?.setOnSeekBarChangeListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.rl_preview) {
            dismiss()
        } else if (id == R.id.iv_play) {
            if (videoView != null) {
                if (videoView?.isPlaying == true) {
                    playButton?.setImageResource(R.mipmap.ic_template_preview_play)
                    videoView?.pause()
                    currentPosition = videoView?.currentPosition ?: 0
                    // Stopping the loop keeps currentPosition at the paused point instead of
                    // overwriting it.
                    handler.removeMessages(progressMessage)
                } else {
                    playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
                    videoView?.start()
                    // Resumes from currentPosition, which was saved at pause or set by dragging
                    // the seek bar while paused.
                    videoView?.seekTo(currentPosition)
                    handler.sendEmptyMessage(progressMessage)
                }
            }
        }
    }

    /**
     * 设置元素
     */
    fun setLocalFile(file: LocalFile) {
        this.localFile = file
        // The size is measured here, so this must run before showPreview, otherwise scheduleLayout
        // sees zero sizes and skips layout.
        loadMediaSize()
    }

    /**
     * 加载图片或视频自然尺寸
     */
    private fun loadMediaSize() {
        val path = localFile?.path
        // An empty or missing path leaves mediaWidth and mediaHeight unchanged, zero at first, so
        // no preview is laid out.
        if (TextUtils.isEmpty(path) || !File(path).exists()) {
            return
        }

        // Type 1 is measured as a video and type 0 as an image; any other type keeps zero sizes.
        if (localFile?.type == 1) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(localFile?.path)
                // Decodes one frame only to read its dimensions; if that fails, the exception is
                // printed and the sizes stay as they were.
                val bitmap = retriever.frameAtTime
                if (bitmap != null) {
                    mediaWidth = bitmap.width
                    mediaHeight = bitmap.height
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        } else if (localFile?.type == 0) {
            val options = BitmapFactory.Options()
            // Reads only the image header, so decodeFile fills outWidth and outHeight without
            // allocating pixels; an undecodable file yields -1, which scheduleLayout rejects.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(localFile?.path, options)
            mediaWidth = options.outWidth
            mediaHeight = options.outHeight
        }
    }

    /**
     * 显示预览
     */
    fun showPreview() {
        show()
        scheduleLayout()
        // The listener is detached while the checked state is set from code, since
        // onCheckedChanged would otherwise dismiss and report straight away.
        selectCheckBox?.setOnCheckedChangeListener(null)
        selectCheckBox?.isChecked = checked
        selectCheckBox?.setOnCheckedChangeListener(this)
    }

    private fun scheduleLayout() {
        if (localFile == null || mediaWidth <= 0 || mediaHeight <= 0) {
            return
        }
        // Posting defers layout until the container has a measured size to fit into.
        container?.post(Runnable { layoutPreview() })
    }

    private fun layoutPreview() {
        videoCard?.visibility = View.INVISIBLE
        imageCard?.visibility = View.INVISIBLE
        videoView?.visibility = View.INVISIBLE
        videoBottom?.visibility = View.INVISIBLE

        val availableWidth = container?.measuredWidth ?: 0
        val availableHeight = container?.measuredHeight ?: 0

        var targetWidth = availableWidth
        var targetHeight = availableHeight
        // Landscape media fills the screen width, e.g. 1920x1080 on a 1080-wide screen gives
        // 1080x607 (integer division), and is limited by the container height if taller.
        if (mediaWidth > mediaHeight) {
            targetWidth = DensityUtils.getScreenWidth()
            targetHeight = mediaHeight * targetWidth / mediaWidth
            if (targetHeight > availableHeight) {
                targetWidth = mediaWidth * availableHeight / mediaHeight
                targetHeight = availableHeight
            }
        } else {
            // Portrait and square media fill the container height, e.g. 1080x1920 in a 1080x1800
            // container gives 1012x1800; with a 900-wide container it becomes 900x1600.
            targetWidth = mediaWidth * targetHeight / mediaHeight
            if (targetWidth > availableWidth) {
                targetHeight = mediaHeight * availableWidth / mediaWidth
                targetWidth = availableWidth
            }
        }

        // Every type other than 1 is shown as an image, including types whose size was never read.
        if (localFile != null && localFile?.type == 1) {
            videoCard?.layoutParams?.width = targetWidth
            videoCard?.layoutParams?.height = targetHeight
            videoCard?.setRadius(DensityUtils.dp2px(8f).toFloat())
            videoCard?.visibility = View.VISIBLE
            videoView?.visibility = View.VISIBLE
            videoBottom?.visibility = View.VISIBLE
            imageCard?.visibility = View.GONE
            videoView?.setVideoPath(localFile?.path)
            videoView?.requestFocus()
            videoView?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer) {
                    var player = mp
                    if (player.isPlaying) {
                        player.stop()
                        player.release()
                        player = MediaPlayer()
                    }
                    player.start()
                    // The progress loop starts only once the player is prepared, so its first
                    // reading comes from a ready player.
                    handler.sendEmptyMessage(progressMessage)
                }
            })
            videoView?.setFocusable(false)
            // Restarting on completion makes the preview loop continuously.
            videoView?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    videoView?.start()
                }
            })
            videoView?.start()
            // duration is treated as seconds and converted to milliseconds to match VideoView
            // positions, e.g. 15 becomes a seek bar max of 15000.
            val totalDuration = localFile!!.duration * 1000
            seekBar?.max = totalDuration.toInt()
            // Shows the pause icon because playback was already started above.
            playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
            playTimeView?.text = DateTimeUtils.formatDuration(0)
            totalDurationView?.text = DateTimeUtils.formatDuration(totalDuration)
        } else {
            imageCard?.layoutParams?.width = targetWidth
            imageCard?.layoutParams?.height = targetHeight
            val imageView = imagePreview
            if (imageView != null) {
                ImageLoader.loadResourceDefaults(
                    imageView.context,
                    localFile?.path,
                    imageView,
                    R.color.color_9e9e9e,
                    R.color.color_9e9e9e
                )
            }
            imageCard?.visibility = View.VISIBLE
            videoCard?.visibility = View.GONE
            videoView?.visibility = View.GONE
            videoBottom?.visibility = View.GONE
        }
    }

    override fun dismiss() {
        // Clearing the handler stops the progress loop from touching views after dismissal, and
        // suspend releases the video player.
        handler.removeCallbacksAndMessages(null)
        videoView?.suspend()
        super.dismiss()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags are handled; the progress loop sets progress from code with fromUser
        // false, so it does not feed back here.
        if (localFile != null && fromUser) {
            playTimeView?.text = DateTimeUtils.formatDuration(progress.toLong())
            this.seekBar?.progress = progress
            currentPosition = progress
            // While paused, only currentPosition is stored and the play button seeks to it on
            // resume.
            if (videoView?.isPlaying == true) {
                videoView?.seekTo(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * 设置选中回调
     */
    fun setSelectListener(listener: SelectListener?) {
        this.selectListener = listener
    }

    /**
     * 设置是否已选中
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any toggle closes the dialog and reports the new state with the stored position and
        // file.
        dismiss()
        selectListener?.onItemSelected(position, isChecked, localFile)
    }

    interface SelectListener {
        fun onItemSelected(position: Int, checked: Boolean, item: LocalFile?)
    }
}
