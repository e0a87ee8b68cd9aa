/*
 * Views are plain ImageViews built in code with a fixed width, and each bound position picks its
 * drawable resource by wrapping around the list.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils

/**
 * 发型引导页的图片长廊：一行图片首尾相接无限循环，供 AutoPollRecyclerView 持续滚动
 */
class AIEffectHairStyleGuideGalleryAdapter(private val images: List<Int>) :
    RecyclerView.Adapter<AIEffectHairStyleGuideGalleryAdapter.ImageHolder>() {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Each tile is 100dp wide with an 8dp gap after it and fills the strip's height.
            layoutParams = RecyclerView.LayoutParams(DensityUtils.dp2px(100f), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginEnd = DensityUtils.dp2px(8f)
            }
        }
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // With 3 images, position 7 shows images[1].
        holder.imageView.setImageResource(images[position % images.size])
    }

    /**
     * An empty list reports 0, so the modulo above never divides by zero.
     */
    override fun getItemCount(): Int = if (images.isEmpty()) 0 else Int.MAX_VALUE
}
