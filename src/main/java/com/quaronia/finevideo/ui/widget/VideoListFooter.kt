/*
 * A plain centered TextView used as the list's load-more footer; its text switches between the
 * loading and no-more-data messages.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import unnamed.DensityUtils
import unnamed.RefreshFooter

/**
 * 列表加载更多时底部显示的提示，没有更多数据时改为“没有更多了”
 */
class VideoListFooter(context: Context) : TextView(context), RefreshFooter {
    init {
        gravity = Gravity.CENTER
        val padding = DensityUtils.dp2px(16f)
        setPadding(0, padding, 0, padding)
        // Starts in the loading state.
        setNoMoreData(false)
    }

    override fun getView(): View = this

    override fun setNoMoreData(noMoreData: Boolean) {
        text = if (noMoreData) "没有更多了" else "加载中…"
    }
}
