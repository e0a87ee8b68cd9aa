/*
 * Supplies banner pages whose image depends only on the page position. The Int data passed to
 * bindData is ignored.
 */
package com.quaronia.finevideo.module.vip.styleb.adapter

import com.quaronia.finevideo.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class VipStyleBBannerAdapter : BaseBannerAdapter<Int>() {
    /**
     * Positions 0 to 3 map to images 1 to 4. Any other position, such as 4 or 7, falls back to
     * image 5.
     */
    private fun getBannerImageRes(position: Int) = when (position) {
        0 -> R.mipmap.img_vip_style_b_banner_1
        1 -> R.mipmap.img_vip_style_b_banner_2
        2 -> R.mipmap.img_vip_style_b_banner_3
        3 -> R.mipmap.img_vip_style_b_banner_4
        else -> R.mipmap.img_vip_style_b_banner_5
    }

    override fun bindData(
        holder: BaseViewHolder<Int>,
        data: Int,
        position: Int,
        pageSize: Int
    ) {
        holder.setImageResource(R.id.iv_banner_image, getBannerImageRes(position))
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_vip_style_b_banner
}
