/*
 * Sizes the sticker from the given bitmap dimensions and shows the bitmap in a FIT_XY ImageView,
 * so the image stretches to fill whatever size the element takes.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * 图片贴纸（抠出的人像等），以图片原尺寸显示，比编辑区大时缩小到能完整显示。第五个参数各页面含义不同（是否选中、是否镜像等），
 * 由页面自己处理，元素不使用。BitmapElement、MattingElement、MattingImage 都是它。
 */
class ImageElement(
    private val context: Context,
    private val bitmap: Bitmap,
    bitmapWidth: Int,
    bitmapHeight: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean
) : DecorationElement(context, "type_image") {

    init {
        width = bitmapWidth.toFloat()
        height = bitmapHeight.toFloat()
    }

    override fun onPrepareView() {
        // Nothing is scaled while the bounds are missing or empty.
        val bounds = getBounds()?.takeUnless { it.isEmpty } ?: return
        if (width > bounds.width() || height > bounds.height()) {
            // Takes the tighter ratio to keep the aspect: 2000x1000 inside 1000x1000 bounds gives
            // min(0.5, 1.0) = 0.5.
            scale = minOf(bounds.width() / width, bounds.height() / height)
        }
    }

    override fun createView(): View = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageBitmap(bitmap)
    }
}
