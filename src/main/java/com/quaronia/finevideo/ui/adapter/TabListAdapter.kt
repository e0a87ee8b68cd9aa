/*
 * Shows category names and colours the row whose layout position equals the stored index with the
 * accent colour, all other rows with a fixed colour. ZaUwG replaces the names and the index
 * together.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * 全部分类弹窗的分类列表，当前分类高亮
 */
class TabListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_list) {
    /**
     * -1 matches no row, so nothing is highlighted until ZaUwG sets an index.
     */
    private var selectedIndex = -1

    /** 设置分类列表和当前选中的分类 */
    fun ZaUwG(tabList: List<String>, selectedIndex: Int) {
        // The index is stored before setNewData so that the rebind it triggers already sees the
        // new selection.
        this.selectedIndex = selectedIndex
        setNewData(tabList.toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val selected = helper.layoutPosition == selectedIndex
        helper.setText(R.id.tv_name, item)
            .setTextColor(R.id.tv_name, if (selected) mContext.getColor(R.color.colorAccent) else Color.parseColor("#333333"))
    }
}
