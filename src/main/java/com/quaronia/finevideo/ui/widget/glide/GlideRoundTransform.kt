/*
 * A Glide transformation that center-crops to the requested size and then rounds the corners. The
 * pixel radius is its only state and feeds the disk cache key, equals and hashCode alike, so loads
 * with the same radius share cache entries.
 */
package com.quaronia.finevideo.ui.widget.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest
import unnamed.DensityUtils

/**
 * Glide 圆角变换：先居中裁剪到目标尺寸，再按 dp 圆角裁角
 */
class GlideRoundTransform(context: Context, radiusDp: Int) : BitmapTransformation() {
    /**
     * Converted to pixels once, so the same dp gives different keys on screens of different
     * density.
     */
    private val radius = DensityUtils.dp2px(context, radiusDp.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // A radius of 0 or less returns the cropped bitmap unchanged.
        return if (radius > 0) TransformationUtils.roundedCorners(pool, cropped, radius) else cropped
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() + radius

    private companion object {
        const val ID = "com.quaronia.finevideo.ui.widget.glide.GlideRoundTransform"
    }
}
