/*
 * Displays rounded cover images for WeitaImageMattingItem entries and lets one of them be
 * selected. Tapping a card passes the item to onItemClick, stores its index and rebinds every
 * card, so only the selected card shows the check mark and the raised elevation. Selection starts
 * at -1, so no card is highlighted until a tap or until a caller sets selectedPosition. All covers
 * share one corner radius that is computed once per adapter.
 */
package com.quaronia.substitute.product.weita.tab1.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.databinding.WeitaItemDetailVideoBinding
import com.quaronia.substitute.product.weita.WeitaImageMattingItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.ScreenUtils

class WeitaTab1DetailVideoAdapter : RecyclerView.Adapter<WeitaTab1DetailVideoAdapter.WeitaDetailVideoViewHolder>() {

    /**
     * Assigning a new list neither refreshes the cards nor resets selectedPosition, so the caller
     * handles both.
     */
    var data: List<WeitaImageMattingItem> = emptyList()

    var onItemClick: (WeitaImageMattingItem) -> Unit = {}

    /**
     * -1 never equals a row index, so nothing is selected at first.
     */
    var selectedPosition = -1

    /**
     * Computed once at construction and reused for every cover's corners.
     */
    private val cornerRadius = ScreenUtils.dp2px(8f)

    class WeitaDetailVideoViewHolder(val binding: WeitaItemDetailVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WeitaDetailVideoViewHolder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            // The cover is loaded on every bind because recycled holders would otherwise keep the
            // previous item's image.
            ImageLoader.loadRoundedImage(root.context, item.coverUrl, ivImage, 0, cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)
            root.setOnClickListener {
                onItemClick.invoke(item)
                selectedPosition = position
                notifyDataSetChanged()
            }
            // GONE removes the check mark from layout for unselected cards, unlike the INVISIBLE
            // indicator in the classify adapter.
            ivSelect.visibility = when (selectedPosition) {
                position -> View.VISIBLE
                else -> View.GONE
            }
            // The else branch resets elevation to 0 so a recycled card does not keep the raised
            // look from an earlier selection.
            card.cardElevation = when (selectedPosition) {
                position -> ScreenUtils.dp2px(8f).toFloat()
                else -> 0f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeitaDetailVideoViewHolder {
        val binding = WeitaItemDetailVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeitaDetailVideoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
