/*
 * Shows a row of index items with one highlighted. convert picks each item's selected or normal
 * icon and text color by comparing selectedPosition with the holder's adapter position, and
 * setSelectedPosition moves the highlight by rebinding the old and new rows.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.IndexItem

class SubscribePlanIndexAdapter :
    BaseQuickAdapter<IndexItem, BaseViewHolder>(R.layout.item_subscribe_plan_index) {
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, leaving the current selection as it was.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // The field is written even when unchanged; rebinds happen only when it moved.
        if (oldPosition != position) {
            // Update old and new selected positions
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: IndexItem?) {
        item?.apply {
            val imageResourceId = if (selectedPosition == holder.adapterPosition) {
                selectedIconRes()
            } else {
                normalIconRes()
            }
            holder.setImageResource(
                R.id.iv_index,
                imageResourceId
            )
            holder.setText(R.id.tv_index, indexText())
            holder.setTextColor(
                R.id.tv_index,
                Color.parseColor(if (selectedPosition == holder.adapterPosition) "#F95B66" else "#919299")
            )
            // Visibility of the left spacer depends only on whether this is the first row, and the
            // marker below depends on selection; setGone switches between visible and GONE, so
            // hidden views free their space.
            holder.setGone(R.id.space_left, holder.layoutPosition == 0)
            holder.setGone(R.id.iv_index_selected, holder.layoutPosition == selectedPosition)
        }
    }
}
