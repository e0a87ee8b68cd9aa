/*
 * Supplies pages to a zhpan banner whose data items are drawable resource ids: each page inflates
 * doudou_item_tab2_banner and loads its Int into the iv_cover image through ImageLoader.
 */
package com.quaronia.substitute.product.doudou.tab3.adapter

import android.widget.ImageView
import com.quaronia.substitute.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils2
import unnamed.ImageLoader

class DouDouTab2BannerAdapter : BaseBannerAdapter<Int>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.doudou_item_tab2_banner
    }

    override fun bindData(holder: BaseViewHolder<Int>, data: Int, position: Int, pageSize: Int) {
        loadCover(holder,data, position, pageSize)
    }

    /**
     * Runs on every page bind; 5 dp is converted to pixels for the view's context and passed with
     * CornerType.ALL, so all four corners of the cover share that value.
     */
    protected fun loadCover(holder: BaseViewHolder<Int>, data: Int, position: Int, pageSize: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_cover).run {
            ImageLoader.loadResource(
                context,
                data,
                this,
                0,
                DensityUtils2.dpToPx(5, context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

}
