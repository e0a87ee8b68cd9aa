/*
 * Draws the selection decoration for one element: a dashed white rectangle inset by one icon size
 * from each edge of the view. Copy, rotate, delete, mirror and replace icons sit on its corners
 * and bottom edge. The bitmaps, paints and reusable path live in the companion object and are
 * shared by every instance. The companion's initialize must therefore run before any
 * DecorationView is constructed, or the constructor throws. Nothing is drawn while the stored
 * element is null.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.quaronia.finevideo.R
import unnamed.DecorationElement
import unnamed.DensityUtil

/**
 * 绘制边框、按钮
 */
open class DecorationView : View {

    private var element: DecorationElement? = null

    private var selected= true

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (!isInitialized) {
            throw RuntimeException("need call initDecorationView")
        }
    }

    /**
     * Does not call invalidate, so the caller must request a redraw for the change to show.
     */
    fun setElement(element: DecorationElement?, selected: Boolean) {
        this.element = element
        this.selected = selected
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (element == null) return
        canvas.save()
        // Every inset comes from the copy icon's size, or 50dp each way when it failed to decode;
        // the other icons combine their own sizes with this one.
        val elementWidth = copyIcon?.width ?: DensityUtil.dp2px(context, 50f)
        val elementHeight = copyIcon?.height ?: DensityUtil.dp2px(context, 50f)

        // Example: in a 300×200 view with 40×40 icons, the border runs from (40,40) to (260,160),
        // leaving room for icons centered on its corners.
        val startX = elementWidth.toFloat()
        val startY = elementHeight.toFloat()
        val endX = (width - elementWidth).toFloat()
        val endY = (height - elementHeight).toFloat()
        // The shared path is reset before each side and each side is stroked on its own, so the
        // dash pattern starts fresh at every corner.
        val path = borderPath
        val paint = borderPaint
        path.reset()
        path.moveTo(startX, startY)
        path.lineTo(endX, startY)
        canvas.drawPath(path, paint)

        path.reset()
        path.moveTo(endX, startY)
        path.lineTo(endX, endY)
        canvas.drawPath(path, paint)

        path.reset()
        path.moveTo(endX, endY)
        path.lineTo(startX, endY)
        canvas.drawPath(path, paint)

        path.reset()
        path.moveTo(startX, endY)
        path.lineTo(startX, startY)
        canvas.drawPath(path, paint)
        // Set after the border, so the filter affects only the icon bitmaps drawn below.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Copy is centered on the top-left corner: with 40×40 icons it fills (20,20)-(60,60)
        // around the corner (40,40).
        if (copyIcon != null) {
            val left = elementWidth / 2
            val top = elementHeight / 2
            canvas.drawBitmap(copyIcon!!, Rect(0, 0, elementWidth, elementHeight),
                Rect(left, top, elementWidth + left, elementHeight + top), paint)
        }
        // Rotate is centered on the bottom-right corner: in the 300×200 example it fills
        // (240,140)-(280,180).
        rotateIcon?.let {
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height),
                Rect(width - it.width - it.width / 2, height - it.height - it.height / 2, width - it.width / 2, height - it.height / 2), paint)
        }

        // Delete is centered on the top-right corner, but its bottom edge uses the copy icon's
        // height rather than its own.
        if (deleteIcon != null) {
            canvas.drawBitmap(deleteIcon!!, Rect(0, 0, deleteIcon!!.width, deleteIcon!!.height),
                Rect(width - deleteIcon!!.width - deleteIcon!!.width / 2,
                    0 + deleteIcon!!.height / 2,
                    width - deleteIcon!!.width / 2,
                    0 + deleteIcon!!.height + elementHeight / 2), paint)
        }
        // Mirror is centered on the bottom-left corner, and its source rectangle is taken from the
        // copy icon's size.
        if (mirrorIcon != null) {
            var left = 0 + elementWidth / 2
            var top = height - mirrorIcon!!.height - mirrorIcon!!.height / 2
            canvas.drawBitmap(mirrorIcon!!, Rect(0, 0, elementWidth, elementHeight),
                Rect(left, top, elementWidth + left, height - mirrorIcon!!.height / 2), paint)
        }

           // Replace is centered horizontally on the bottom border line, spanning from 1.5 to 0.5
           // icon heights above the bottom, e.g. 140 to 180 for a 40-pixel icon in a 200-pixel
           // view.
           replaceIcon?.let {
               val rect = Rect(
                   width/2 - it.width/2,
                   (height - it.height* 1.5).toInt(),
                   width/2 + it.width/2,
                   height - it.height/2
               )
            canvas.drawBitmap(it,
                Rect(0,0,it.width,it.height),
                   rect, paint)
           }
        canvas.restore()
    }

    companion object {


        /**
         * Stroke width in pixels, used by both paints.
         */
        private const val strokeWidth = 8

    /**
     * Null until initialize runs, or if decoding fails; onDraw skips any icon that is null.
     */
    private var copyIcon: Bitmap? = null
    private var rotateIcon: Bitmap? = null
    private var deleteIcon: Bitmap? = null
    private var mirrorIcon: Bitmap? = null
    private var replaceIcon: Bitmap? = null


        /**
         * Once true, later initialize calls return at once, so the icons are loaded a single time
         * per process.
         */
        private var isInitialized = false

        private val outlinePaint = Paint()
        private val borderPaint = Paint()
        /**
         * Reused by every onDraw call instead of allocating a new path per frame.
         */
        private val borderPath = Path()

        fun initialize(resources: Resources?, context: Context?) {
            // Null arguments return early and leave isInitialized false, so a later call can still
            // load everything.
            if (resources == null || context == null || isInitialized) {
                return
            }

            copyIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_copy)
            rotateIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_rotate)
            deleteIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_delete)
            mirrorIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_mirror)
            replaceIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_replace)

            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
            borderPaint.isAntiAlias = true
            borderPaint.strokeWidth = strokeWidth.toFloat()

            outlinePaint.color = Color.parseColor("#f0f0f0")
            outlinePaint.style = Paint.Style.STROKE
            outlinePaint.isAntiAlias = true
            outlinePaint.strokeWidth = strokeWidth.toFloat()

            // Only the border paint gets the dash: 15 pixels drawn, then a 15-pixel gap.
            val pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
            borderPaint.pathEffect = pathEffect

            isInitialized = true

            // Publishes the icon sizes to DecorationElement's shared fields, with 50dp, 80dp and
            // 29dp fallbacks when a bitmap is missing.
            val sizes = DecorationElement
            sizes.copyWidth = copyIcon?.width ?: DensityUtil.dp2px(context, 50f)
            sizes.replaceWidth = replaceIcon?.width ?: DensityUtil.dp2px(context, 80f)
            sizes.replaceHeight = replaceIcon?.height ?: DensityUtil.dp2px(context, 29f)
        }
    }

}
