/*
 * Binds each HyCameraImageMattingItem to one hycamera_item_tab1_list row: the cover comes from the
 * item's coverUrl through ImageLoaderHelper with RoundedCornersTransformation on all corners, and
 * the name is shown under it.
 */
package com.quaronia.substitute.product.hycamera.tab1.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.HycameraItemTab1ListBinding
import com.quaronia.substitute.product.hycamera.HyCameraImageMattingItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils2
import unnamed.ImageLoaderHelper

class HyCameraTab1ListAdapter : BaseQuickAdapter<HyCameraImageMattingItem, BaseViewHolder>(R.layout.hycamera_item_tab1_list) {

    override fun convert(holder: BaseViewHolder, item: HyCameraImageMattingItem) {
        // The binding is rebuilt from the recycled itemView on each convert call, not kept in the
        // holder.
        val binding = HycameraItemTab1ListBinding.bind(holder.itemView)
        ImageLoaderHelper.loadImage(holder.itemView.context,
            item.coverUrl,
            binding.ivCover, 0, DensityUtils2.dp2px(5, holder.itemView.context), 0,
            RoundedCornersTransformation.CornerType.ALL)
        binding.tvName.text = item.name
    }
}
