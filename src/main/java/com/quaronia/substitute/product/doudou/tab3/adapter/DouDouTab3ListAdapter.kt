/*
 * Binds a list of DouDouTab3Item values to doudou_item_tab3_list rows: each row loads the item's
 * small background URL into ivCover with a 5 dp corner value applied to all corners, and shows its
 * name in tvName.
 */
package com.quaronia.substitute.product.doudou.tab3.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DoudouItemTab3ListBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3Item
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils2
import unnamed.ImageLoader

class DouDouTab3ListAdapter :
    BaseQuickAdapter<DouDouTab3Item, BaseViewHolder>(R.layout.doudou_item_tab3_list) {
    override fun convert(holder: BaseViewHolder, item: DouDouTab3Item) {
        DoudouItemTab3ListBinding.bind(holder.itemView).apply {
            // bgUrlSmall is nullable and is passed to ImageLoader as is; bgUrl is not read here.
            ImageLoader.loadUrl(
               holder.itemView.context,
               item.bgUrlSmall,
               ivCover,
               0,
               DensityUtils2.dpToPx(5, holder.itemView.context),
               0,
               RoundedCornersTransformation.CornerType.ALL
            )
            tvName.text=item.name
        }
    }
}
