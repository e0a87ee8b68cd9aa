/*
 * Binds a list of edit styles, with each row showing a name and a placeholder preview and one row
 * highlighted as selected. The highlight is a single stored position: setSelectedPosition moves it
 * and rebinds only the old and new rows, and convert compares each row's layout position against
 * it. Row 0 is always drawn as a "no conversion" tile with a solid rounded fill instead of a type
 * image, whatever its item is.
 */
package com.quaronia.substitute.product.klcamera.tab1.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.KlcameraItemComitAvatarEditBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.noober.background.drawable.DrawableCreator
import unnamed.DensityUtils2
import unnamed.SelectionDrawable

class KlCameraTab1EditItemAdapter : BaseQuickAdapter<DouDouTab3ItemType, BaseViewHolder>(
    R.layout.klcamera_item_comit_avatar_edit
) {
    /**
     * Starts at 0, so the first row is highlighted before any call; it has no bounds check, since
     * setSelectedPosition accepts any value.
     */
    private var selectedPosition: Int = 0


    /**
     * 根据编辑项类型获取对应的占位图片资源ID
     * @param item 编辑项类型
     * @return 占位图片资源ID
     */
    private fun getPlaceholderResId(item: DouDouTab3ItemType): Int {
        // Maps each listed type to its placeholder drawable; any type not listed here yields 0
        // instead of a resource.
        return when (item) {
            DouDouTab3ItemType.JPCARTOON_HEAD -> R.mipmap.doudou_img_play_way_edit_jpcartoon_head_placeholder
            DouDouTab3ItemType.JPCARTOON -> R.mipmap.doudou_img_play_way_edit_jpcartoon_placeholder
            DouDouTab3ItemType.HKCARTOON -> R.mipmap.doudou_img_play_way_edit_hkcartoon_placeholder
            DouDouTab3ItemType.CLASSIC_CARTOON -> R.mipmap.doudou_img_play_way_edit_classic_placeholder
            DouDouTab3ItemType.TCCARTOON -> R.mipmap.doudou_img_play_way_edit_tccartoon_placeholder
            DouDouTab3ItemType.CHILD -> R.mipmap.doudou_img_play_way_edit_child_placeholder
            DouDouTab3ItemType.YOUTH -> R.mipmap.doudou_img_play_way_edit_youth_placeholder
            DouDouTab3ItemType.MIDDLE_AGED -> R.mipmap.doudou_img_play_way_edit_middle_aged_placeholder
            DouDouTab3ItemType.MIDDLE_AGED_AND_ELDERLY -> R.mipmap.doudou_img_play_way_edit_middle_aged_and_elderly_placeholder
            DouDouTab3ItemType.ELDER -> R.mipmap.doudou_img_play_way_edit_elder_placeholder
            DouDouTab3ItemType.MASCULINE -> R.mipmap.doudou_img_play_way_edit_masculine_placeholder
            DouDouTab3ItemType.FEMININE -> R.mipmap.doudou_img_play_way_edit_feminine_placeholder
            DouDouTab3ItemType.PRETTY -> R.mipmap.klcamera_img_play_way_edit_pretty_placeholder
            else -> {
                0
            }
        }
    }




    fun setSelectedPosition(position: Int) {
        // An unchanged position returns early, so the same row is not rebound for nothing.
        if (position == selectedPosition) return
        val lastSelectPosition = selectedPosition
        selectedPosition = position
        // Both rows are rebound, the old one to drop its highlight and the new one to gain it;
        // moving from 0 to 3 refreshes rows 0 and 3 and leaves the rest untouched.
        notifyItemChanged(lastSelectPosition)
        notifyItemChanged(selectedPosition)
    }


    override fun convert(holder: BaseViewHolder, item: DouDouTab3ItemType?) {
        val binding = KlcameraItemComitAvatarEditBinding.bind(holder.itemView)
        // The highlight follows layoutPosition, not the item, so it marks whatever row currently
        // sits at selectedPosition.
        if (selectedPosition == holder.layoutPosition) {
            binding.viewSelect.background = SelectionDrawable(true)
        } else {
            binding.viewSelect.background = SelectionDrawable(false)
        }
        // A null item sets the name text to null, which shows as empty.
        binding.tvEditItemName.text = item?.itemName
        // 第一项显示“不转换”占位，其余项显示对应类型的占位图
        if (holder.layoutPosition == 0) {
            // Each branch resets the image, the background and the hint visibility that the other
            // branch sets, because a recycled holder can carry state from a different row.
            binding.ivNotConvertHolder.visibility = View.VISIBLE
            binding.ivPreviewHolder.setImageDrawable(null)
            // Only the last two corner arguments get 4 dp, so the fill is rounded on one side
            // only; dpToPxFloat scales the radius to the device density.
            binding.ivPreviewHolder.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#282536"))
                .setCornersRadius(
                    0f,
                    0f,
                    DensityUtils2.dpToPxFloat(4, holder.itemView.context),
                    DensityUtils2.dpToPxFloat(4, holder.itemView.context)
                )
                .build()
        } else {
            binding.ivNotConvertHolder.visibility = View.GONE
            // A null item falls back to the JPCARTOON placeholder.
            binding.ivPreviewHolder.setImageResource(
                getPlaceholderResId(item ?: DouDouTab3ItemType.JPCARTOON)
            )
            // Cleared so the solid fill from row 0 does not stay on a recycled holder.
            binding.ivPreviewHolder.background=null
        }
    }
}
