/*
 * Draws the selection frame and the copy, rotate, delete, mirror and replace icons around a
 * sticker element. The icons and paints are shared by all instances through the companion object
 * and are loaded once by initialize, which must run before any view is constructed. initialize
 * also passes the icon sizes to DecorationElement, so its button hit areas match what onDraw
 * paints. onDraw insets the frame by one icon size on each side, so each corner icon sits half
 * inside and half outside the frame.
 */
package com.quaronia.substitute.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.quaronia.substitute.R
import unnamed.DecorationElement
import unnamed.DensityUtils

/**
 * Decoration View - to show element border/frame, replace/rotate/delete/copy/mirror buttons
 */
open class DecorationView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The state here is static, so every DecorationView shares one set of bitmaps and paints, and
     * later initialize calls change nothing.
     */
    companion object {
        private const val STROKE_WIDTH = 8
        private val borderPaint = Paint()
        private val framePaint = Paint()
        private var copyIcon : Bitmap? = null
        private var rotateIcon :Bitmap? = null
        private var deleteIcon :Bitmap? = null
        private var replaceIcon :Bitmap? = null
        private var mirrorIcon : Bitmap? = null
        private var initialized= false

        /**
         * Does nothing when either argument is null or when a previous call already succeeded, so
         * the first call with both values set fixes the icons for the whole process.
         */
        fun initialize(resources:Resources?,context: Context?){

            if (resources!=null && context!=null && !initialized){
                copyIcon = BitmapFactory.decodeResource(resources, R.mipmap.doudou_ic_image_matting_copy)
                rotateIcon = BitmapFactory.decodeResource(resources, R.mipmap.doudou_ic_image_matting_rotate)
                deleteIcon = BitmapFactory.decodeResource(
                    resources, R.mipmap.doudou_ic_image_matting_delete)
                mirrorIcon = BitmapFactory.decodeResource(resources, R.mipmap.doudou_ic_image_matting_mirror)
                replaceIcon = BitmapFactory.decodeResource(resources, R.mipmap.doudou_ic_image_matting_replace)
                framePaint.apply {
                    color = Color.WHITE
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                    strokeWidth = STROKE_WIDTH.toFloat()
                }
                borderPaint.apply {
                    color = Color.parseColor("#f0f0f0")
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                    strokeWidth = STROKE_WIDTH.toFloat()
                }
                initialized = true
                // If decodeResource returned null, the dp fallbacks (24dp buttons, 80x29dp replace
                // button) keep DecorationElement's hit areas defined even though no icon is drawn.
                DecorationElement.setButtonSize(copyIcon?.width?:DensityUtils.dp2px(context,24f))
                DecorationElement.setReplaceWidth(replaceIcon?.width ?: DensityUtils.dp2px(context,80f))
                DecorationElement.setReplaceHeight(replaceIcon?.height?: DensityUtils.dp2px(context,29f))
            }
        }
    }


    private var element: DecorationElement? = null

    private var showBorder = true

    init {
        // The check is in init, so inflating this view from XML before initialize has run fails at
        // construction time.
        if (!initialized)
            throw RuntimeException("need call initDecorationView")
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until setElement supplies an element.
        element ?: return

        canvas.save()
        // draw rect border
        val buttonSize = copyIcon?.width?:DensityUtils.dp2px(context,24f)
        val btnHeightSize = copyIcon?.height?:DensityUtils.dp2px(context,24f)
        // STROKE_WIDTH / 4 is integer division (8 / 4 = 2), so this lighter rect extends 2px
        // beyond the white frame on every side. With a 48px icon and a 400px-wide view it spans x
        // 46..354, while the frame spans 48..352.
        canvas.drawRect(
            Rect(
                buttonSize - STROKE_WIDTH / 4,
                btnHeightSize - STROKE_WIDTH / 4,
                width - buttonSize + STROKE_WIDTH / 4,
                height - btnHeightSize + STROKE_WIDTH / 4
            ),
            borderPaint
        )

        val rect = Rect(
            buttonSize, btnHeightSize, width - buttonSize, height - btnHeightSize
        )
        canvas.drawRect(rect, framePaint)
        // Turns on bitmap filtering and anti-aliasing for the icon draws that follow, so scaled
        // icons are not jagged.
        canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

        // Top-left corner. For a 48px icon the destination is 24..72 on both axes, centred on the
        // frame corner at 48.
        copyIcon?.let {
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(it.width / 2, it.height / 2, it.width + it.width / 2, it.height + it.height / 2),
                framePaint
            )
        }

        // Bottom-right corner, mirroring the copy icon: one and a half icon sizes in from the
        // right and bottom edges.
        rotateIcon?.let {
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(
                    width - it.width - it.width / 2,
                    height - it.height - it.height / 2,
                    width - it.width / 2,
                    height - it.height / 2
                ),
                framePaint
            )
        }

        // Top-right corner. The bottom edge uses it.height + btnHeightSize / 2, which equals the
        // top-left layout when both icons are the same height.
        deleteIcon?.let {
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(
                    width - it.width - it.width / 2,
                    it.height / 2,
                    width - it.width / 2,
                    it.height + btnHeightSize / 2
                ),
                framePaint
            )
        }

        // Bottom-left corner. Both the source rect and the destination width come from the copy
        // icon's size.
        mirrorIcon?.let {
            canvas.drawBitmap(
                it,
                Rect(0, 0, buttonSize, btnHeightSize),
                Rect(
                    buttonSize / 2,
                    height - it.height - it.height / 2,
                    buttonSize + buttonSize / 2,
                    height - it.height / 2
                ),
                framePaint
            )
        }

        // Centred horizontally on the bottom frame edge. For a 58px icon in a 400px-tall view the
        // top is (400 - 87) = 313 and the bottom is 400 - 29 = 371, so the icon's centre is 342,
        // which is the frame's bottom edge only when this icon is as tall as the copy icon.
        replaceIcon?.let {
            val replaceRect = Rect(
                width / 2 - it.width / 2,
                (height-it.height*1.5).toInt(),
                width / 2 + it.width / 2,
                height - it.height / 2
            )
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), replaceRect, framePaint)
        }
        // Restores the state saved before drawing, which removes the draw filter set above.
        canvas.restore()
    }

    /**
     * Only stores the values and does not call invalidate, so callers must trigger a redraw
     * themselves.
     */
    fun setElement(element: DecorationElement?, showBorder: Boolean) {
        this.element = element
        this.showBorder = showBorder
    }

}
