/*
 * Binds each classify item to a card: the small background image, or the full one when the small
 * one is null, then the name, and a VIP tag for any non-zero lockType.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem

/**
 * 模版列表：封面、名称，需解锁（lockType 非 0）的模版显示 VIP 角标
 */
class TemplateListAdapter(data: List<AIEffectClassifyInfoItem>) :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_template_list, data) {

    override fun convert(helper: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        // The binding is rebuilt from the recycled item view on each bind; bind only looks up the
        // existing views.
        val binding = ItemTemplateListBinding.bind(helper.itemView)
        Glide.with(binding.ivCover).load(item.bgUrlSmall ?: item.bgUrl).into(binding.ivCover)
        binding.tvTitle.text = item.name
        binding.tvVipTag.visibility = if (item.lockType != 0) View.VISIBLE else View.GONE
    }
}
