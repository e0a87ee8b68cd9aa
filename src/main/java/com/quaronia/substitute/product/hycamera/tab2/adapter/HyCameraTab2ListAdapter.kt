/*
 * List adapter that binds each wallpaper item to the item layout and loads its wallpaper_img into
 * the cover view with rounded corners.
 */
package com.quaronia.substitute.product.hycamera.tab2.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.KlcameraItemTab1ListBinding
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils2
import unnamed.ImageLoader

/**
 * 壁纸列表：圆角壁纸图
 */
class HyCameraTab2ListAdapter : BaseQuickAdapter<HyCameraWallpaperItemInfo, BaseViewHolder>(
    R.layout.klcamera_item_tab1_list
) {
    override fun convert(holder: BaseViewHolder, item: HyCameraWallpaperItemInfo) {
        val binding = KlcameraItemTab1ListBinding.bind(holder.itemView)
        // The corner radius is 5 dp converted to pixels with the item view's context, applied to
        // all four corners; the two zero arguments are passed as they stand.
        ImageLoader.loadRoundedImage(
            holder.itemView.context,
            item.wallpaper_img,
            binding.ivCover,
            0,
            DensityUtils2.dpToPx(5, holder.itemView.context),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }
}
