/*
 * Binds template covers into a banner, scaling and fading every card except the one at
 * selectedPosition. updateSelected moves that mark and rebinds only the old and new cards.
 */
package com.quaronia.finevideo.module.detail.guide.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 抠图引导页的模版卡片：当前卡片原样显示，两侧卡片缩小并变暗
 */
class MattingAdapter : BaseBannerAdapter<VideoItem>() {
    private var selectedPosition = 0

    fun updateSelected(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // The old card has to be rebound too, or it would keep its full size; when old equals
        // position the same item is simply rebound twice.
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_matting_guide

    override fun bindData(holder: BaseViewHolder<VideoItem>, data: VideoItem, position: Int, pageSize: Int) {
        val cover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
        Glide.with(cover).load(data.coverUrl).into(cover)
        val selected = position == selectedPosition
        // Unselected cards go to 0.85 scale and 0.6 alpha. The selected card is explicitly reset
        // to 1, because recycled views may carry an earlier shrink.
        holder.itemView.scaleX = if (selected) 1f else 0.85f
        holder.itemView.scaleY = holder.itemView.scaleX
        holder.itemView.alpha = if (selected) 1f else 0.6f
    }
}
