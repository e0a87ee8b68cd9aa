/*
 * Binds WeitaImageMattingItem entries as cards that show a rounded cover and the item's name. A
 * tap forwards the item itself to onItemClick. The adapter keeps no selection state, so each bind
 * depends only on the item at that position.
 */
package com.quaronia.substitute.product.weita.tab1.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.databinding.WeitaItemVideoBinding
import com.quaronia.substitute.product.weita.WeitaImageMattingItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader

class WeitaTab1VideoAdapter : RecyclerView.Adapter<WeitaTab1VideoAdapter.WeitaVideoViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must refresh it.
     */
    var data: List<WeitaImageMattingItem> = emptyList()

    var onItemClick: (WeitaImageMattingItem) -> Unit = {}

    class WeitaVideoViewHolder(val binding: WeitaItemVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeitaVideoViewHolder {
        val binding = WeitaItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeitaVideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WeitaVideoViewHolder, position: Int) {
        val item = data[position]
        with(holder.binding) {
            // The corner radius is a fixed 24 here, while the detail adapter computes its radius
            // with ScreenUtils.dp2px.
            ImageLoader.loadRoundedImage(root.context, item.coverUrl, ivImage, 0, 24, 0, RoundedCornersTransformation.CornerType.ALL)
            tvName.text = item.name
            // The listener captures the bound item, so a click reports the entry that was present
            // when the card was bound.
            root.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
