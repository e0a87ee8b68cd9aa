/*
 * Shows a list of text labels and marks one of them as selected. Tapping a row does three things
 * in order: it reports the row's index through onItemClick, stores that index in selectedPosition,
 * and rebinds every row. After the rebind, only the row equal to selectedPosition shows its
 * indicator and gradient text. Because the callback runs before the index is stored,
 * selectedPosition still holds the previous selection while the callback runs.
 */
package com.quaronia.substitute.product.weita.tab1.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.databinding.WeitaItemDetailClassifyBinding
import unnamed.setTextGradient

class WeitaTab1DetailClassifyAdapter : RecyclerView.Adapter<WeitaTab1DetailClassifyAdapter.WeitaDetailClassifyViewHolder>() {

    /**
     * Starts at the first row and is never checked against data's size, so an out-of-range value
     * leaves every row unhighlighted.
     */
    var selectedPosition = 0

    /**
     * Replacing this list does not notify the adapter, so the caller must trigger the refresh.
     */
    var data = emptyList<String>()

    var onItemClick: (Int) -> Unit = {}

    class WeitaDetailClassifyViewHolder(val binding: WeitaItemDetailClassifyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WeitaDetailClassifyViewHolder, position: Int) {
        val item = data[position]
        holder.binding.tvName.text = item
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(position)
            selectedPosition = position
            // Rebinding all rows is what clears the indicator and gradient from the previously
            // selected row.
            notifyDataSetChanged()
        }
        /**
         * INVISIBLE keeps the indicator's space in the layout, so labels do not shift when the
         * selection moves.
         */
        holder.binding.ivIndicator.visibility = when (selectedPosition) {
            position -> View.VISIBLE
            else -> View.INVISIBLE
        }
        val colors = intArrayOf(
            Color.parseColor("#F55AFF"),
            Color.parseColor("#644EFF"),
        )
        // Only the selected name is drawn with the gradient
        when (selectedPosition) {
            // Holders are recycled, so the other branch must clear the shader or a row that once
            // held the selection keeps its gradient.
            position -> holder.binding.tvName.setTextGradient(colors)
            else -> holder.binding.tvName.paint.shader = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeitaDetailClassifyViewHolder {
        val binding = WeitaItemDetailClassifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeitaDetailClassifyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
