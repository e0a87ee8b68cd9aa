/*
 * Glide transformation that circle-crops the image to the target size, then draws a stroke of
 * width borderSize just inside the edge. equals, hashCode and the disk cache key all include both
 * parameters, so Glide caches results with different borders separately.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** 圆形裁剪并描边（边宽 borderSize 像素，颜色 borderColor） */
class CircleBorderTransformation(private val borderSize: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // circleCrop returns a square whose side is the smaller of outWidth and outHeight, so
        // width is the diameter.
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderSize
            color = borderColor
        }
        val radius = circle.width / 2f
        // Insetting the radius by half the stroke keeps the whole stroke inside the bitmap; for
        // example, width 100 and border 4 give radius 48, with the stroke spanning 46 to 50.
        Canvas(circle).drawCircle(radius, radius, radius - borderSize / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CircleBorderTransformation$borderSize$borderColor".toByteArray())
    }

    override fun equals(other: Any?) =
        other is CircleBorderTransformation && other.borderSize == borderSize && other.borderColor == borderColor

    /**
     * Consistent with equals: 31 times the float's hash plus the color int.
     */
    override fun hashCode() = 31 * borderSize.hashCode() + borderColor
}
