/*
 * Bitmap helpers: saving as PNG, scaling with optional recycling of the source, and a two-pass
 * decode that picks a power-of-two sample size from the file's bounds.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object BitmapUtils {

    /** 以 PNG 保存，目录不存在时先创建。 */
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        // The mkdirs result is ignored; if the folder cannot be created, outputStream throws.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** 缩放到指定尺寸，recycle 为 true 时回收原图（新图与原图相同时除外）。 */
    fun scale(bitmap: Bitmap, width: Int, height: Int, recycle: Boolean): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        // createScaledBitmap can return the same object when the size already matches, and
        // recycling it then would also destroy the result.
        if (recycle && scaled != bitmap) bitmap.recycle()
        return scaled
    }

    /** 按不小于 width x height 的最大缩小倍数解码，无法解码时返回 null。 */
    @JvmStatic
    fun decodeFile(file: File, width: Int, height: Int): Bitmap? {
        // The first pass reads only outWidth and outHeight and allocates no pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        options.inSampleSize = 1
        // Example: a 4000x3000 file with a 1000x700 target. 2000x1500 passes, giving 2; 1000x750
        // passes, giving 4; 500x375 fails, so it decodes at 1000x750. A zero or negative target
        // keeps 1, and an unreadable file reports -1 sizes, so the loop never runs.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width &&
            options.outHeight / (options.inSampleSize * 2) >= height) options.inSampleSize *= 2
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.path, options)
    }
}
