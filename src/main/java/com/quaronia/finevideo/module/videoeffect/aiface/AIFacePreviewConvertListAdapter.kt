/*
 * Shows a list of image strings loaded with Glide and marks exactly one row as selected with a
 * visible border. The selection starts at index 0.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiFacePreviewBinding

class AIFacePreviewConvertListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview) {
    private var selectedPosition = 0

    /**
     * Only the old and new rows are redrawn. Passing the current position returns early, so
     * nothing is redrawn.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition){
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(vh: BaseViewHolder, item: String) {
        val binding = ItemAiFacePreviewBinding.bind(vh.itemView)
        // The border shows only on the row whose adapter position equals selectedPosition. Because
        // of this, redrawing those two rows is enough to move it.
        binding.viewSelectBorder.visibility = if(vh.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
        Glide.with(binding.ivImg).asBitmap().load(item).dontAnimate().dontTransform().into(binding.ivImg)
    }
}
