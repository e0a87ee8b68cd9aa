/*
 * Uses GridItemDecoration's spacing as is and adds setBottomSpacing as another name for
 * setBottomSpace.
 */
package com.quaronia.finevideo.ui.widget

/**
 * 两列视频列表的间距：与 GridItemDecoration 相同，底部间距另设
 */
class VideoListItemDecoration(space: Int, leftSpace: Int, rightSpace: Int) :
    GridItemDecoration(space, leftSpace, rightSpace) {

    fun setBottomSpacing(bottomSpacing: Int) = setBottomSpace(bottomSpacing)
}
