/*
 * A centered TextView used as the pull-to-refresh header, padded 16dp top and bottom, showing a
 * fixed refreshing message.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import unnamed.DensityUtils
import unnamed.RefreshHeader

/**
 * 列表下拉刷新时顶部显示的提示
 */
class VideoListHeader(context: Context) : TextView(context), RefreshHeader {
    init {
        gravity = Gravity.CENTER
        val padding = DensityUtils.dp2px(16f)
        setPadding(0, padding, 0, padding)
        text = "正在刷新…"
    }

    /**
     * The header is this TextView itself.
     */
    override fun getView(): View = this
}
