/*
 * Lists share entries as plain strings, writing each string into the item's name text. No state is
 * kept beyond the adapter's data.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * 配置下发的分享项，每项显示其名称
 */
class ConfigShareAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_config_share, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, item)
    }
}
