/*
 * Draws a cell background: a rounded outline when selected, plus a strip along the bottom edge
 * with rounded lower corners. onBoundsChange builds the paths and draw only paints them, so
 * nothing shows until bounds are set. Selection and first-position state are fixed at
 * construction.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable

import com.quaronia.finevideo.AppContext

class SelectionBorderDrawable(
    private val isSelected: Boolean,
    private val isFirstPosition: Boolean
) : ShapeDrawable() {
    /**
     * 描边画笔
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 描边路径
     */
    private val strokePath = Path()

    /**
     * 描边bounds
     */
    private val strokeBounds = RectF()

    /**
     * 底部bounds的rect
     */
    private val bottomBounds = RectF()

    /**
     * 底部path
     */
    private val bottomPath = Path()

    /**
     * 底部填充画笔
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 描边宽度的一半
     */
    private var halfStrokeWidth: Float

    init {
        strokePaint.let {
            it.strokeWidth = strokeWidth
            it.style = Paint.Style.STROKE
            it.isDither = true
            // The stroke is centered on the path, so the outline is inset by half the stroke width
            // to keep it inside the bounds; with a 4 px stroke and bounds 0,0,100,100 the outline
            // rect becomes 2,2,98,98.
            halfStrokeWidth = it.strokeWidth * .5f
            it.color = selectedColor
        }
        fillPaint.let {
            it.color = selectedColor
            it.style = Paint.Style.FILL_AND_STROKE
            it.isDither = true
        }
    }

    override fun draw(canvas: Canvas) {
        if (isSelected) {
            //画描边
            canvas.drawPath(strokePath, strokePaint)
        } else {
            // When the cell is not selected, the fill color is swapped before painting, so only
            // the bottom strip is drawn, in the first-position or default color. Selected cells
            // keep the selected color set in init.
            fillPaint.color = if (isFirstPosition) firstPositionColor else defaultColor
        }
        //画底部填充色
        canvas.drawPath(bottomPath, fillPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val radius = cornerRadius
        strokeBounds.set(
            bounds.left + halfStrokeWidth,
            bounds.top + halfStrokeWidth,
            bounds.right - halfStrokeWidth,
            bounds.bottom - halfStrokeWidth
        )
        //计算描边路径
        strokePath.reset()
        strokePath.addRoundRect(strokeBounds, radius, radius, Path.Direction.CW)

        // The bottom strip spans the full width and the last 20 dp of the height.
        bottomBounds.set(
            bounds.left.toFloat(),
            bounds.bottom - 20.dp(AppContext.instance).toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )
        //计算底部填充色的路径
        bottomPath.reset()
        bottomPath.addRoundRect(bottomBounds, cornerRadii, Path.Direction.CW)
    }

    companion object {
        val strokeWidth = 2.dp(AppContext.instance).toFloat()

        val cornerRadius = 8.dp(AppContext.instance).toFloat()

        val defaultColor = Color.parseColor("#303134")

        val selectedColor = Color.parseColor("#F95B66")

        val firstPositionColor = Color.parseColor("#E0E0E0")
        /**
         * The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
         * only the bottom corners are rounded.
         */
        val cornerRadii = floatArrayOf(
            0f, 0f,
            0f, 0f,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius
        )
    }
}
