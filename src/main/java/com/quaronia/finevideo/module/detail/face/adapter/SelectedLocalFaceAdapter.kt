/*
 * Lists local face images, where row 0 is a fixed entry for picking material and rows 1 onward are
 * faces loaded as circles. At most one face row is marked by a mask. setSelectedPosition moves the
 * mark and redraws the affected rows, and getSelectedItem reads it back.
 */
package com.quaronia.finevideo.module.detail.face.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.ImageLoadHelper
import unnamed.LocalFaceItem

class SelectedLocalFaceAdapter(data: List<LocalFaceItem>) : BaseQuickAdapter<LocalFaceItem, BaseViewHolder>(R.layout.item_selected_local_face, data) {

    /**
     * Starts at 1, the first face row, because row 0 can never be selected.
     */
    private var selectedPosition: Int = 1

    fun setSelectedPosition(position: Int) {
        // Row 0 and indices past the last row leave the current selection unchanged.
        if (position <= 0 || position > itemCount - 1) {
            //position为0对应的是选择素材入口，position大于itemCount - 1表示越界，都不去操作
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both the old and new rows are redrawn so the mask moves in one step; choosing the same
        // row again redraws nothing.
        if (oldPosition != selectedPosition) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }
    
    fun getSelectedItem(): LocalFaceItem? {
        // Returns null when only the entry row exists, because with itemCount 1 the range 1..0 is
        // empty.
        if (selectedPosition in 1..(itemCount - 1)) {
            return getItem(selectedPosition)
        }
        return null
    }

    override fun convert(holder: BaseViewHolder, item: LocalFaceItem) {
        holder.apply {
            //当且仅当position大于0，并且当前position与已选中position相同时选中
            val position = adapterPosition
            val checked = position > 0 && selectedPosition == position
            if (position == 0) {
                setImageResource(R.id.iv_local_face, R.mipmap.ic_face_select_material)
            } else {
                ImageLoadHelper.loadCircleResource(holder.itemView.context, item.path, getView<ImageView>(R.id.iv_local_face))
            }
            setVisible(R.id.iv_selected_mask, checked)
        }
    }
}
