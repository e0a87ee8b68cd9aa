/*
 * Binds each image-matting item to a list row: the cover image loads through ImageLoader with 5dp
 * rounded corners on all four sides, and the name and visit count are written as text.
 */
package com.quaronia.substitute.product.doudou.tab2.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DoudouItemTab2ListBinding
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader

/**
 * 抠图项列表适配器
 */
class DouDouTab2ListAdapter : BaseQuickAdapter<DouDouImageMattingItem, BaseViewHolder>(R.layout.doudou_item_tab2_list) {

    override fun convert(holder: BaseViewHolder, item: DouDouImageMattingItem) {
        // A new binding is made from the recycled row view on every bind, rather than being kept
        // in the holder.
        val bindItem = DoudouItemTab2ListBinding.bind(holder.itemView)
        // 圆角封面图
        ImageLoader.loadImage(
                holder.itemView.context,
                item.coverUrl,
                bindItem.ivCover,
                0,
                DensityUtils.dp2pxInt(5, holder.itemView.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
        )

        bindItem.tvName.text = item.name
        // The count is shown with toString and no number formatting, so 12345 displays as 12345.
        bindItem.tvViewcount.text = item.visitCount.toString()
    }
}
