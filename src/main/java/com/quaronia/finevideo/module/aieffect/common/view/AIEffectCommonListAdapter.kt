/*
 * List adapter for AI-effect style items that keeps one selected row. Each bind draws a selection
 * border, shows the name and thumbnail, and adds a lock badge. Row 0 is treated as the unconverted
 * original: it gets a placeholder instead of a loaded thumbnail and a grey name when not selected.
 * Selection changes rebind only the old and new rows.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVolcengineEditTypeBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import unnamed.ImageLoader
import unnamed.SelectionBorderDrawable

class AIEffectCommonListAdapter: BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_volcengine_edit_type) {

    /**
     * Starts at 0, so the original-image row is selected before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        val lastSelectedPosition = selectedPosition
        // Selecting the row that is already selected returns early, so no rebind happens.
        if (position == lastSelectedPosition) return
        selectedPosition = position
        // Both rows are rebound so the old border clears and the new one appears. For example,
        // moving from 0 to 3 rebinds rows 0 and 3.
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        val binding = ItemVolcengineEditTypeBinding.bind(holder.itemView)
        // Selection is judged by the holder's current adapter position, not by the item.
        val selected = selectedPosition == holder.adapterPosition
        if (selected) {
            binding.viewSelect.background = SelectionBorderDrawable(true, holder.adapterPosition == 0)
        } else {
            binding.viewSelect.background = SelectionBorderDrawable(false, holder.adapterPosition == 0)
        }
        binding.tvEditItemName.text = item.name
        if (holder.adapterPosition == 0) {
            binding.ivNotConvertHolder.visibility = View.VISIBLE
            // Clearing the preview keeps a recycled view from still showing an earlier thumbnail
            // in row 0.
            binding.ivPreviewHolder.setImageDrawable(null)
            binding.tvEditItemName.setTextColor(if (selected) Color.WHITE else Color.parseColor("#5F6167"))
        } else {
            binding.ivNotConvertHolder.visibility = View.GONE
            ImageLoader.loadPlainDefault(holder.itemView.context, item.bgUrl, binding.ivPreviewHolder)
            binding.tvEditItemName.setTextColor(Color.WHITE)
        }
        // 1: unlocked by watching a video; 2 and 4: VIP material
        when (item.lockType) {
            1 -> {
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_watch_video_tag)
            }
            2, 4 -> {
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_vip_material)
            }
            else -> {
                // Other lock types clear the badge so a recycled row does not keep a stale tag.
                binding.ivLockTypeTag.setImageDrawable(null)
            }
        }
    }
}
