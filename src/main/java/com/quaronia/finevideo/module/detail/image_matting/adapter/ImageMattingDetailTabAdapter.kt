/*
 * Draws a row of ImageMattingTabItem names. The tab at selectedPosition is bold in #F95B66 and the
 * others are normal weight in #919299, and selecting another tab redraws only the old and new
 * rows.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem

class ImageMattingDetailTabAdapter :
    BaseQuickAdapter<ImageMattingTabItem, BaseViewHolder>(
        R.layout.item_image_matting_detail_classify,
        ArrayList()
    ) {
    /**
     * Starts at 0, so the first tab is highlighted before any selection call.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored and keep the current highlight; reselecting the same
        // tab stores it again but triggers no redraw.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        val oldPos = selectedPosition
        selectedPosition = position
        if (oldPos == position) {
            return
        }
        notifyItemChanged(oldPos)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: ImageMattingTabItem) {
        val textView = holder.getView(R.id.tv_classify_name) as TextView
        val selected = selectedPosition == holder.layoutPosition
        // Despite its name, this string is applied as the text colour, not a background.
        val selectedBackgroundColor = if (selected) "#F95B66" else "#919299"
        textView.text = item.name
        textView.setTextColor(Color.parseColor(selectedBackgroundColor))
        textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
