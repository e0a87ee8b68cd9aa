/*
 * Rows are bound through the item layout's view binding. Selection is a single index compared with
 * each row's adapter position, and changing it redraws only the affected rows; lockType picks the
 * corner tag.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVolcengineEditTypeBinding
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader
import unnamed.SelectionBorderDrawable

/**
 * 一个发型分类下的模板：封面、名称、解锁角标；"原发型"一项显示占位图。selectedPosition 为 -1 时不选中任何一项
 */
class AIEffectHairStyleListAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_volcengine_edit_type) {

    private var selectedPosition = -1

    /**
     * Setting the current index again does nothing; otherwise only the previous row, if any, and
     * the new row are redrawn.
     */
    fun setSelectedPosition(position: Int) {
        val last = selectedPosition
        if (position == last) return
        selectedPosition = position
        if (last >= 0) notifyItemChanged(last)
        if (position >= 0) notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val binding = ItemVolcengineEditTypeBinding.bind(holder.itemView)
        // adapterPosition is compared with selectedPosition, and row 0 is also flagged to the
        // border drawable.
        val position = holder.adapterPosition
        binding.viewSelect.background = SelectionBorderDrawable(selectedPosition == position, position == 0)
        binding.tvEditItemName.text = item.name
        // The origin item has no cover; clearing the preview keeps a recycled row from showing an
        // older cover.
        if (item.id == AIEffectHairStyleVM.ORIGIN_ITEM_ID) {
            binding.ivNotConvertHolder.visibility = View.VISIBLE
            binding.ivPreviewHolder.setImageDrawable(null)
        } else {
            binding.ivNotConvertHolder.visibility = View.GONE
            ImageLoader.loadPlainDefault(holder.itemView.context, item.coverUrl, binding.ivPreviewHolder)
        }
        // 1: unlocked by watching a video; 2 and 4: VIP material
        when (item.lockType) {
            1 -> binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_watch_video_tag)
            2, 4 -> binding.ivLockTypeTag.setImageResource(R.drawable.ic_vip_material)
            else -> binding.ivLockTypeTag.setImageDrawable(null)
        }
    }
}
