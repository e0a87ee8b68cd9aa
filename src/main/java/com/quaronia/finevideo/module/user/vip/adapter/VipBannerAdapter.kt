/*
 * Binds banner pages of option items. Each page loads its picture through Glide with rounded
 * corners of 16, and every page except selectedPosition gets a white_70 overlay.
 */
package com.quaronia.finevideo.module.user.vip.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import com.quaronia.finevideo.ui.widget.glide.GlideRoundTransform
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class VipBannerAdapter : BaseBannerAdapter<ImageMattingOptionItem>() {

    /**
     * With -1 no page matches, so all pages start dimmed. Each assignment redraws every page so
     * the highlight moves.
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_vip_banner

    override fun bindData(
        holder: BaseViewHolder<ImageMattingOptionItem>,
        data: ImageMattingOptionItem,
        position: Int,
        pageSize: Int
    ) {
        val glideOptions = RequestOptions().transform(
            GlideRoundTransform(
                holder.itemView.context,
                16
            )
        )
        val ivImage = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        Glide.with(holder.itemView.context)
            .load(data.picUrl)
            .apply(glideOptions)
            .into(ivImage)
        // A null foreground on the selected page clears any overlay left from an earlier bind of
        // this view.
        ivImage.foreground = if (selectedPosition != position)
            ColorDrawable(ivImage.context.getColor(R.color.white_70))
        else null
    }
}
