/*
 * Binds each option item to a single image view. It uses the item's backPicUrl when TextUtils2
 * reports it non-empty, and picUrl otherwise. The chosen URL is loaded through ImageLoader with a
 * corner radius of 0.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import unnamed.ImageLoader
import unnamed.TextUtils2

/**
 * Starts with an empty ArrayList; items arrive through the base adapter's data methods.
 */
class ImageMattingCenterAdapter : BaseQuickAdapter<ImageMattingOptionItem, BaseViewHolder>(
    R.layout.item_image_matting_center, ArrayList()
) {
    override fun convert(holder: BaseViewHolder, item: ImageMattingOptionItem) {
        val context: Context = holder.itemView.context
        val iv = holder.getView<ImageView>(R.id.iv_image)
        val url = if (TextUtils2.isNotEmpty(item.backPicUrl)) {
            item.backPicUrl
        } else {
            item.picUrl
        }
        ImageLoader.loadWebpRoundedRadius(context, url, iv, 0)
    }


}
