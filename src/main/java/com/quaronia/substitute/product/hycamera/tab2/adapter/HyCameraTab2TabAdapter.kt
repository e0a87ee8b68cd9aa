/*
 * Adapter for a row of string labels, exactly one of which, by index, is drawn with the selected
 * background and white text while the others get the normal background and #333333 text.
 */
package com.quaronia.substitute.product.hycamera.tab2.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DoudouItemTab2TabBinding

/**
 * 壁纸分类标签，选中项高亮；默认选中第一个
 */
class HyCameraTab2TabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.doudou_item_tab2_tab) {
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range indexes and the current index are ignored, so nothing is redrawn
        // needlessly; on an empty list every index is rejected.
        if (position < 0 || position > itemCount - 1 || position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        // Both the old and the new row are rebound, so convert repaints each one against the
        // updated selectedPosition.
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = DoudouItemTab2TabBinding.bind(holder.itemView)
        // Selection is decided from the holder's layout position at bind time, compared with the
        // stored index.
        val selected = holder.layoutPosition == selectedPosition
        binding.tvName.text = item
        binding.tvName.setBackgroundResource(if (selected) R.drawable.doudou_bg_tab_sel else R.drawable.doudou_bg_tab_nor)
        binding.tvName.setTextColor(if (selected) Color.WHITE else Color.parseColor("#333333"))
    }
}
