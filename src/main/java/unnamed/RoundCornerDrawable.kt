/*
 * The round-rect path is rebuilt on every bounds change and filled with inverse winding, so a draw
 * paints everything outside it. Clipping to the bounds then leaves only the four corners painted.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils

/**
 * 圆角遮罩：把边界内圆角矩形以外的四角涂黑，使下层的预览画面呈圆角
 */
class RoundCornerDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val path = Path().apply { fillType = Path.FillType.INVERSE_WINDING }
    private val radius = SizeUtils.dp2px(12f).toFloat()

    override fun onBoundsChange(bounds: Rect) {
        path.reset()
        path.addRoundRect(RectF(bounds), radius, radius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Without this clip, the inverse fill would cover the whole canvas outside the rectangle,
        // not only the corners.
        canvas.clipRect(bounds)
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        // This replaces the alpha of the black color, so the corners fade with it.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
