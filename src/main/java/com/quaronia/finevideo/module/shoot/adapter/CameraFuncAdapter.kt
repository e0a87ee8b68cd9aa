/*
 * Shows a grid of effect templates taken from the first video group of a response, each with a
 * name, a VIP badge, a selection cover, a download state icon and a rounded cover image. Replacing
 * the response or calling selectPosition rebinds every row. A click marks that position as
 * downloading and hands the item to onItemClick, and each later bind clears the mark once the item
 * reports a cache. In the image filter type the name is hidden and the image is resized.
 */
package com.quaronia.finevideo.module.shoot.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import unnamed.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemCameraFuncBinding
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.glide.GlideRoundTransform
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DensityUtils

class CameraFuncAdapter : RecyclerView.Adapter<CameraFuncAdapter.CameraFuncViewHolder>() {
    /**
     * Only an exact match with IMAGE_FILTER_TYPE changes the layout in onBindViewHolder; any other
     * value, including the empty default, keeps the normal layout.
     */
    var filterType: String = ""
    var videoListResponse = VideoListResponse()
        set(value) {
            // Downloading marks are cleared because they are stored by position, and positions
            // from the old list would point at different templates in the new one.
            field = value;
            downloadingPositions.clear()
            notifyDataSetChanged()
        }

    /**
     * -1 means no row is selected, because bound positions start at 0 and so none can match.
     */
    private var selectedPosition: Int = -1

    /**
     * The whole list is rebound so that both the old and the new selected rows update their cover;
     * onItemClick is not called.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    var onItemClick: (position: Int, item: VideoItem) -> Unit = { _, _ -> }

    // Positions that were clicked but whose item is not cached yet
    private val downloadingPositions = HashSet<Int>()

    /**
     * Only the first group is used; a null or empty videos list gives null, which makes the
     * adapter empty.
     */
    private fun currentVideos() = videoListResponse.videos?.getOrNull(0)

    private fun currentTemplates(): List<VideoItem> = currentVideos()?.videoTemplates ?: emptyList()


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CameraFuncViewHolder {
        val binding = ItemCameraFuncBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CameraFuncViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentVideos()?.videoTemplates?.size ?: 0
    }

    override fun onBindViewHolder(holder: CameraFuncViewHolder, position: Int) {
        // Indexing is in range because getItemCount reads the size of the same first group's
        // templates.
        val item = currentTemplates()[position]
        // Any non-zero lockType shows the VIP badge.
        holder.binding.ivVip.visibility = if (item.lockType != 0) View.VISIBLE else View.GONE
        holder.binding.ivCover.visibility = if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
        holder.binding.tvName.text = item.name
        holder.binding.root.setOnClickListener {
            // The position is marked before the callback so that a rebind during or after the
            // click already shows the downloading icon.
            downloadingPositions.add(position)
            onItemClick(position, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Once the item is cached its mark is dropped, so a cached row never keeps a stale
        // downloading state.
        if (item.haveCache()) downloadingPositions.remove(position)
        holder.binding.ivDownload.visibility = if (item.haveCache()) View.GONE else View.VISIBLE
        // For example, after a click on row 3 and before its cache exists, row 3 shows
        // ic_downloading_s while other uncached rows show ic_download_s.
        val isDownloading = downloadingPositions.contains(position)
        holder.binding.ivDownload.setImageResource(
            if (isDownloading) R.drawable.ic_downloading_s
            else R.drawable.ic_download_s
        )
        // The last transform call applies a center crop followed by 10 dp rounded corners.
        val requestOptions = RequestOptions.bitmapTransform(
            RoundedCorners(
                DensityUtils.dp2px(10.0f)
            )
        )
            .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(10.0f)))

        item.coverUrl?.let { url ->
            if (url.contains("webp")) {
                val roundTransform = GlideRoundTransform(holder.binding.root.context, 8)

                Glide.with(holder.binding.ivImage)
                    .load(url)
                    .optionalTransform(WebpDrawable::class.java,WebpDrawableTransformation(roundTransform))
                    .into(holder.binding.ivImage)
            } else {
                Glide.with(holder.binding.ivImage)
                    .load(url).apply(requestOptions)
                    .into(holder.binding.ivImage)
            }
        }
        if (CameraFuncAdapter.IMAGE_FILTER_TYPE == filterType) {
            holder.binding.tvName.visibility = View.GONE
            // The cast needs ivImage's parent to be a ConstraintLayout, and the new size is
            // written back so that the view re-lays out.
            val layoutParams = holder.binding.ivImage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = DensityUtils.dp2px(56f)
            layoutParams.height = DensityUtils.dp2px(66f)
            holder.binding.ivImage.layoutParams = layoutParams
        }
    }

    companion object {
        const val IMAGE_FILTER_TYPE = "image_filter"
        const val BEAUTY_TYPE = "beauty"

    }

    class CameraFuncViewHolder(val binding: ItemCameraFuncBinding) :
        RecyclerView.ViewHolder(binding.root)
}
