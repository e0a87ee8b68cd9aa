/*
 * Shows a horizontal row of category titles from classifyList and highlights the title at
 * selectedPosition with bold text and the color_f95b66 color. Setting either classifyList or
 * selectedPosition rebinds every row. A tap only reports its position through onItemClick. The
 * highlight moves only when the caller then assigns selectedPosition.
 */
package com.quaronia.finevideo.module.shoot.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemCameraFuncTitleBinding
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CameraFuncTitleAdapter : RecyclerView.Adapter<CameraFuncTitleAdapter.CameraFuncTitleViewHolder>() {

    private var selectedItem: VideoItem? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CameraFuncTitleViewHolder {
        val binding = ItemCameraFuncTitleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraFuncTitleViewHolder(binding)
    }

    /**
     * The default of 0 highlights the first title before any selection is made, and the setter
     * rebinds all rows so the old highlight is cleared.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Titles are read by index and the count comes from its size, so a new list is shown by
     * assigning it, not by changing it in place.
     */
    var classifyList: CameraClassifyList = CameraClassifyList()
        set(value) {
            field = value;
            notifyDataSetChanged()
        }

    /**
     * The default does nothing, and the handler gets the position only, not the category.
     */
    var onItemClick: (position: Int) -> Unit = {}

    override fun onBindViewHolder(holder: CameraFuncTitleViewHolder, position: Int) {
        holder.binding.tvTitle.text = classifyList[position].name
        // The color and the typeface use the same test, so exactly the row equal to
        // selectedPosition is shown as selected.
        val colorRes = if (position == selectedPosition) {
            R.color.color_f95b66
        } else {
            R.color.color_5f6167
        }
        holder.binding.tvTitle.typeface = if (position == selectedPosition) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        holder.binding.tvTitle.setTextColor(holder.binding.tvTitle.context.getColor(colorRes))

        // The listener is on the title text, so only taps on the text report the position.
        holder.binding.tvTitle.setOnClickListener {
            onItemClick(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun selectItem(videoItem: VideoItem) {
        selectedItem = videoItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return classifyList.size
    }

    class CameraFuncTitleViewHolder(val binding: ItemCameraFuncTitleBinding) :
        RecyclerView.ViewHolder(binding.root)
}
