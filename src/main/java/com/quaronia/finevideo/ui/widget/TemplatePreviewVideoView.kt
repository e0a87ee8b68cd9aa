package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * 素材预览弹窗里播放所选视频的 VideoView
 */
class TemplatePreviewVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs)
