package unnamed

import android.graphics.Bitmap
import java.io.File

object BitmapUtils {

    /** 以 PNG 保存，目录不存在时先创建。 */
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** 缩放到指定尺寸，recycle 为 true 时回收原图（新图与原图相同时除外）。 */
    fun scale(bitmap: Bitmap, width: Int, height: Int, recycle: Boolean): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        if (recycle && scaled != bitmap) bitmap.recycle()
        return scaled
    }
}
