/*
 * Binds a list of tab titles as pill-shaped labels. The one selected tab gets a gradient fill and
 * white text, and the rest get a flat fill and black text. setSelectedPosition moves the single
 * stored position and rebinds the affected rows, and convert compares each row's layout position
 * against it.
 */
package com.quaronia.substitute.product.klcamera.tab1.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.KlcameraItemTab1TabBinding
import com.noober.background.drawable.DrawableCreator

class KlCameraTab1TabAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.klcamera_item_tab1_tab
) {
    private var selectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, so with 4 tabs only 0 to 3 are accepted; with no
        // items, every call returns here.
        if (position < 0 || position > itemCount - 1) return
        val oldSelectedPosition = this.selectedPosition
        this.selectedPosition = position
        // Rows are rebound only when the position actually changes, even though the stored value
        // is written first.
        if (oldSelectedPosition != position) {
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(this.selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = KlcameraItemTab1TabBinding.bind(holder.itemView)
        val isSelected = holder.layoutPosition == selectedPosition
        binding.tvName.text = item
        // The 1000F radius is larger than any tab height, so both fills render as full pills;
        // gradient angle 0 runs the two colours from left to right.
        binding.tvName.background = if (isSelected) {
            DrawableCreator.Builder()
                .setGradientAngle(0)
                .setGradientColor(Color.parseColor("#FCD668"), Color.parseColor("#F87A8C"))
                .setCornersRadius(1000F)
                .build()

        } else {
            DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F2F4F7"))
                .setCornersRadius(1000F)
                .build()
        }
        // The text colour is set on every bind, so a recycled tab never keeps the selected white.
        binding.tvName.setTextColor(if (isSelected) Color.WHITE else Color.BLACK)
    }
}
