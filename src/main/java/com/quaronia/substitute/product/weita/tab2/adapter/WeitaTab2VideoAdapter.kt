/*
 * Shows the gifImg entries of one list item as rounded image cells with names, and reports a
 * tapped cell's imgUrl to onItemClick.
 */
package com.quaronia.substitute.product.weita.tab2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.databinding.WeitaItemTab2VideoBinding
import com.quaronia.substitute.product.weita.tab2.WeitaTab2ListItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader

class WeitaTab2VideoAdapter :
    RecyclerView.Adapter<WeitaTab2VideoAdapter.WeitaVideoViewHolder>() {

    var listItem: WeitaTab2ListItem? = null

    /**
     * Read when a cell is tapped, not when it is bound, so a later assignment also applies to
     * cells already shown.
     */
    var onItemClick: (String) -> Unit = {}

    override fun getItemCount(): Int {
        // A null listItem or a null gifImg gives zero cells; otherwise each entry of gifImg is one
        // cell.
        return listItem?.gifImg?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeitaVideoViewHolder {
        return WeitaVideoViewHolder(
            WeitaItemTab2VideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: WeitaVideoViewHolder, position: Int) {
        val data = listItem?.gifImg?.get(position)
        data?.run {
            holder.binding.run {
                ImageLoader.loadRoundedImage(
                    root.context,
                    imgUrl,
                    ivImage,
                    0,
                    24,
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                )
                tvName.text = imgName
                // Each bind replaces the listener, so a recycled holder reports the url of the
                // entry it now shows.
                root.setOnClickListener {
                    onItemClick.invoke(imgUrl)
                }
            }
        }
    }

    class WeitaVideoViewHolder(val binding: WeitaItemTab2VideoBinding) : RecyclerView.ViewHolder(binding.root)

}
