/*
 * Binds each DouDouImageMattingItem to a banner page by loading its coverUrl into the iv_cover
 * image of the doudou_item_tab1_banner layout. The banner library calls getLayoutId for the page
 * layout, then bindData once per page.
 */
package com.quaronia.substitute.product.doudou.tab1.adapter

import android.widget.ImageView
import com.quaronia.substitute.R
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader

class DouDouTab1BannerAdapter : BaseBannerAdapter<DouDouImageMattingItem>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.doudou_item_tab1_banner
    }

    override fun bindData(
        holder: BaseViewHolder<DouDouImageMattingItem>,
        `data`: DouDouImageMattingItem,
        position: Int,
        pageSize: Int
    ) {
        holder.itemView.findViewById<ImageView>(R.id.iv_cover).let {
            // The image loads through ImageLoader with a 5dp value from DensityUtils and
            // RoundedCornersTransformation.CornerType.ALL, so all four corners of the cover get
            // the same treatment.
            ImageLoader.load(
                it.context,
                `data`.coverUrl,
                it,
                0,
                DensityUtils.dp(5, it.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }
}
