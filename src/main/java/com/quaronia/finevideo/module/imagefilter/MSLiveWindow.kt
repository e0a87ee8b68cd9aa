package com.quaronia.finevideo.module.imagefilter

import android.content.Context
import android.util.AttributeSet
import com.meicam.sdk.NvsLiveWindow

/** 图片滤镜页的预览窗口（activity_image_filter 布局中的 NvsLiveWindow） */
class MSLiveWindow(context: Context, attrs: AttributeSet?) : NvsLiveWindow(context, attrs)
