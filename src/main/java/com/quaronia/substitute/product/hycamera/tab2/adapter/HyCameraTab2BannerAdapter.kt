/*
 * Banner pager adapter that inflates the same item layout for every page and sets each
 * BannerItem's drawable resource on that layout's iv_cover image view.
 */
package com.quaronia.substitute.product.hycamera.tab2.adapter

import android.widget.ImageView
import com.quaronia.substitute.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.BannerItem

/**
 * 壁纸页顶部轮播：每页显示一张本地图片
 */
class HyCameraTab2BannerAdapter : BaseBannerAdapter<BannerItem>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.doudou_item_tab2_banner

    override fun bindData(holder: BaseViewHolder<BannerItem>, data: BannerItem, position: Int, pageSize: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_cover).setImageResource(data.resId)
    }
}
