/*
 * Renders a row of string tabs in which only the tab at selectedPosition gets the selected
 * background and white text, while the others get the normal background and dark grey text.
 * Assigning selectedPosition rebinds just the old and new rows, and convert then compares each
 * row's layoutPosition against it.
 */
package com.quaronia.substitute.product.doudou.tab2.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DoudouItemTab2TabBinding

class DouDouTab2TabAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.doudou_item_tab2_tab) {

    var selectedPosition = 0
        set(value) {
            // Out-of-range values are ignored, so on an empty list (itemCount 0) every assignment
            // is dropped and the field keeps its previous value.
            if (value < 0 || value > itemCount - 1) {
                return
            }
            val oldPosition = field
            field = value
            // Both rows are refreshed so the old tab loses its highlight; moving from 2 to 5
            // rebinds rows 2 and 5, and setting the same value does nothing.
            if (oldPosition != value) {
                notifyItemChanged(oldPosition)
                notifyItemChanged(field)
            }
        }


    override fun convert(holder: BaseViewHolder, item: String) {
        val bindItem = DoudouItemTab2TabBinding.bind(holder.itemView)
        val isSel = holder.layoutPosition == this.selectedPosition
        bindItem.tvName.text = item
        bindItem.tvName.setBackgroundResource(if (isSel) R.drawable.doudou_bg_tab_sel else R.drawable.doudou_bg_tab_nor)
        bindItem.tvName.setTextColor(if (isSel) Color.WHITE else Color.parseColor("#333333"))
    }
}
