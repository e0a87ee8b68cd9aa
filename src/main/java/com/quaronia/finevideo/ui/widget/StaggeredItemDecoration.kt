/*
 * Item offsets for a two-column grid: each item gets an outer margin on its edge side, half of
 * space toward the middle and space below. When a radius is set, each item is also clipped to a
 * rounded outline whenever its offsets are computed.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 两列瀑布流的间距：中缝 space（左右各一半）、左右边距、底部 space；设置圆角后每项按圆角裁剪
 */
class StaggeredItemDecoration(
    private val space: Int,
    private val leftSpace: Int,
    private val rightSpace: Int
) : RecyclerView.ItemDecoration() {
    private var radius = 0

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams
        val fullSpan = params is StaggeredGridLayoutManager.LayoutParams && params.isFullSpan
        // Views managed by neither grid layout count as column 0.
        val spanIndex = when (params) {
            is StaggeredGridLayoutManager.LayoutParams -> params.spanIndex
            is GridLayoutManager.LayoutParams -> params.spanIndex
            else -> 0
        }
        // With space 10 and leftSpace 16, column 0 gets left 16 and right 5 and column 1 gets left
        // 5; a full-span item takes both outer margins.
        outRect.left = if (fullSpan || spanIndex % 2 == 0) leftSpace else space / 2
        outRect.right = if (fullSpan || spanIndex % 2 == 1) rightSpace else space / 2
        outRect.bottom = space
        if (radius > 0) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
                }
            }
            view.clipToOutline = true
        }
    }
}
