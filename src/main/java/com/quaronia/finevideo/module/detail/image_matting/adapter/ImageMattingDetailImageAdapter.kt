/*
 * Binds VideoItem covers into a list where at most one row shows a selection mask, tracked by a
 * single stored index. Selection changes redraw only the affected rows. updateData stores the
 * index first and then replaces or appends the data, so the next binding pass draws the new
 * selection. convert also sets each row's width from the item's videoType.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader

class ImageMattingDetailImageAdapter :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(
        R.layout.item_image_matting_detail_image,
        ArrayList()
    ) {
    /**
     * -1 means no row is selected; convert compares this with each row's layout position.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(pos: Int) {
        // Out-of-range input clears the selection only if one is showing: with 5 items and row 2
        // selected, passing -1 stores -1 and redraws row 2. If no valid row was selected, the call
        // changes nothing.
        if (pos < 0 || pos > itemCount - 1) {
            val oldPos = selectedPosition
            if (oldPos >= 0 && oldPos < itemCount) {
                selectedPosition = pos
                notifyItemChanged(oldPos)
            }
            return
        }
        val oldPos = selectedPosition
        selectedPosition = pos
        if (oldPos != pos) {
            notifyItemChanged(oldPos)
            notifyItemChanged(selectedPosition)
        }
    }

    fun updateData(list: List<VideoItem>, position: Int, insertBottom: Boolean = false) {
        selectedPosition = position
        if (insertBottom) {
            addData(list)
        } else {
            setNewData(list)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val position = holder.layoutPosition
        holder.setGone(R.id.space_first, position != 0)
        val selected = selectedPosition == position
        holder.setVisible(R.id.iv_selected_mask, selected)
        var imageView: ImageView = holder.getView(R.id.iv_image) as ImageView
        val context = holder.itemView.context
        val url: String? = item.coverUrl
        ImageLoader.loadWebpRoundedRadius(context, url, imageView, 8)
        holder.setVisible(R.id.iv_vip_tag, item.lockType == 2 || item.lockType == 4)
        var width: Int = item.videoType
        // videoType 2 gives width 0; any other value gives -2, which is
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        width = if (width == 2) 0 else -2
        val view = holder.itemView
        val lp: ViewGroup.LayoutParams = view.layoutParams
        lp.width = width
        view.layoutParams = lp
    }
}
