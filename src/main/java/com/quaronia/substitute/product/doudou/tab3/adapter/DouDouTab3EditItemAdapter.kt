/*
 * Renders a row of edit options, one per DouDouTab3ItemType, and draws a selection highlight on
 * one of them. The highlight follows selectedPosition: convert compares it with each holder's
 * layoutPosition, so a change only shows once setSelectedPosition asks both affected rows to
 * rebind. The first row is styled as a plain dark tile without a preview, while every other row
 * shows a placeholder image picked from the item's type.
 */
package com.quaronia.substitute.product.doudou.tab3.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DoudouItemComitAvatarEditBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType.*
import com.noober.background.drawable.DrawableCreator
import unnamed.DensityUtils2
import unnamed.SelectBackground

class DouDouTab3EditItemAdapter :
    BaseQuickAdapter<DouDouTab3ItemType, BaseViewHolder>(R.layout.doudou_item_comit_avatar_edit) {
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {

        // Re-selecting the current row does nothing; otherwise the old and new rows are both
        // refreshed, e.g. moving from 0 to 3 rebinds rows 0 and 3 only, clearing one highlight and
        // drawing the other.
        if (position == selectedPosition) return
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)

    }

    override fun convert(holder: BaseViewHolder, type: DouDouTab3ItemType?) {
        DoudouItemComitAvatarEditBinding.bind(holder.itemView).apply {

            viewSelect.background = if (selectedPosition == holder.layoutPosition) {
                SelectBackground(true)
            } else {
                SelectBackground(false)
            }

            tvEditItemName.text = type?.itemName
            // The check is on position, not type, so whichever item sits first gets this styling;
            // its preview image is cleared and replaced by a solid-color background whose last two
            // corner radii are 4 dp.
            if (holder.layoutPosition == 0) {
                ivNotConvertHolder.visibility = View.VISIBLE
                ivPreviewHolder.setImageDrawable(null)
                ivPreviewHolder.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#282536"))
                    .setCornersRadius(
                        0f,
                        0f,
                        DensityUtils2.dpToPxFloat(4, holder.itemView.context),
                        DensityUtils2.dpToPxFloat(4, holder.itemView.context)
                    )
                    .build()
            } else {

                ivNotConvertHolder.visibility = View.GONE
                // A null item falls back to the JPCARTOON placeholder.
                ivPreviewHolder.setImageResource(getPlaceholderRes(type ?: JPCARTOON))
                ivPreviewHolder.background = null
            }
        }
    }

    /**
     * Constants without a case here, such as ORIGIN and PRETTY, return 0 as the resource id.
     */
    private fun getPlaceholderRes(item: DouDouTab3ItemType): Int {
        return when (item) {
            JPCARTOON_HEAD -> {
                R.mipmap.doudou_img_play_way_edit_jpcartoon_head_placeholder
            }

            JPCARTOON -> {
                R.mipmap.doudou_img_play_way_edit_jpcartoon_placeholder
            }

            HKCARTOON -> {
                R.mipmap.doudou_img_play_way_edit_hkcartoon_placeholder
            }

            CLASSIC_CARTOON -> {
                R.mipmap.doudou_img_play_way_edit_classic_placeholder
            }

            TCCARTOON -> {
                R.mipmap.doudou_img_play_way_edit_tccartoon_placeholder
            }

            CHILD -> {
                R.mipmap.doudou_img_play_way_edit_child_placeholder
            }

            YOUTH -> {
                R.mipmap.doudou_img_play_way_edit_youth_placeholder
            }

            MIDDLE_AGED -> {
                R.mipmap.doudou_img_play_way_edit_middle_aged_placeholder
            }

            MIDDLE_AGED_AND_ELDERLY -> {
                R.mipmap.doudou_img_play_way_edit_middle_aged_and_elderly_placeholder
            }

            ELDER -> {
                R.mipmap.doudou_img_play_way_edit_elder_placeholder
            }

            MASCULINE -> {
                R.mipmap.doudou_img_play_way_edit_masculine_placeholder
            }

            FEMININE -> {
                R.mipmap.doudou_img_play_way_edit_feminine_placeholder
            }

            else -> {
                0
            }
        }
    }

}
