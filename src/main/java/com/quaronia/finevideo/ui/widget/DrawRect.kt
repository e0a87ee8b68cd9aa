/*
 * Draws a sticker's four-corner frame over a preview and turns touches on that frame into
 * callbacks. A touch-down picks one action from where it lands, testing the corner buttons first
 * and then the inside of the frame; that action then decides what each move and the final lift
 * report. The same events feed two listener interfaces plus a separate mute listener, and any of
 * them may be unset. Gesture stickers add open track lines and drop the corner buttons, leaving
 * only dragging.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.quaronia.finevideo.R
import unnamed.DensityUtils
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * 拍摄页贴纸的编辑框：按贴纸四个顶点（左上、左下、右下、右上）画边框，左上删除、左下静音、
 * 右上水平翻转、右下缩放旋转；框内拖动移动贴纸，框外按下不拦截、交给预览窗口。
 */
class DrawRect(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** 拍摄页的贴纸操作回调 */
    interface OnDrawRectTouchListener {
        fun onDeleteClick()
        fun onTouchDown(touchPoint: PointF?)
        /**
         * dist is the ratio of distances from the frame center for one move step, newPointF is
         * that center, and angle is the step's atan2 change in degrees, negated.
         */
        fun onScaleAndRotate(dist: Float, newPointF: PointF?, angle: Float)
        fun onHorizontalFlipClick()
        /**
         * Receives the previous and current touch points of one move step.
         */
        fun onDrag(nodeCenterPointF: PointF?, angleUpdatePointF: PointF?)
        fun onAlignClick(isClickInDrawRect: Boolean)
        fun onTouchFinished()
        /**
         * Called on a down outside the frame and all buttons, always with false.
         */
        fun onBeyondDrawRectClick(isClickInDrawRect: Boolean)
        fun onTouchUp(touchPoint: PointF?)
        fun onScale(lastDistance: Float, distance: Float, touchPoint: PointF?)
    }

    /** 换脸拍摄页的贴纸操作回调 */
    interface OnRectTouchListener {
        fun onRectVisibilityChanged(isVisible: Boolean)
        fun onRectTouchDown()
        fun onTouchOutside()
        fun onTap(current: PointF?)
        fun onRectLockChanged(isLocked: Boolean)
        fun onDrag(last: PointF?, current: PointF?)
        fun onDragFinished()
        fun onScale(scale: Float, xc: PointF?, yc: Float)
        fun onRotate(rotate: Float, yc: Float, pivot: PointF?)
        fun onSelect(current: PointF?)
    }

    /**
     * Called when a touch that began on the bottom-left corner lifts.
     */
    fun interface StickerMuteListener {
        fun onStickerMuteClick()
    }

    /**
     * Chosen on ACTION_DOWN and held until up or cancel; NONE means the gesture was declined.
     */
    private enum class Action { NONE, DRAG, DELETE, MUTE, FLIP, SCALE_ROTATE }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2px(1.5f).toFloat()
    }
    private val mutePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.dp2px(11f).toFloat()
    }
    /**
     * The drawn radius of each corner button. Hit testing uses 1.5 times this value.
     */
    private val buttonRadius = DensityUtils.dp2px(14f).toFloat()
    /**
     * decodeResource returns null if the resource cannot be decoded, and drawButton then skips
     * that icon.
     */
    private val deleteIcon: Bitmap? = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_delete)
    private val flipIcon: Bitmap? = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_mirror)
    private val rotateIcon: Bitmap? = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_rotate)

    /**
     * With fewer than four points nothing is drawn and every touch-down is declined.
     */
    private var vertices: List<PointF> = emptyList()
    /**
     * A non-null value marks a gesture sticker: its tracks are drawn, and the corner buttons are
     * neither drawn nor hit-tested.
     */
    private var gesture: List<List<PointF>>? = null
    /**
     * Any value other than 0 shows the second label.
     */
    private var muteIndex = 1
    private var drawRectTouchListener: OnDrawRectTouchListener? = null
    private var rectTouchListener: OnRectTouchListener? = null
    private var muteListener: StickerMuteListener? = null

    private var action = Action.NONE
    /**
     * Set by any move event, even one of zero distance. On lift it separates a tap from a drag.
     */
    private var moved = false
    /**
     * The touch position from the previous event. Each move measures its step from here and then
     * overwrites it.
     */
    private val lastPoint = PointF()

    fun setOnTouchListener(listener: OnDrawRectTouchListener) {
        drawRectTouchListener = listener
    }

    fun setOnTouchListener(listener: OnRectTouchListener) {
        rectTouchListener = listener
    }

    fun setStickerMuteListenser(listener: StickerMuteListener) {
        muteListener = listener
    }

    /** 贴纸边框的四个顶点（视图坐标） */
    fun setStickerVertices(vertices: List<PointF>, mode: Int) {
        // Clears any gesture tracks, so the corner buttons return.
        this.vertices = vertices
        gesture = null
        invalidate()
    }

    /** 手势贴纸：边框加手势轨迹，不显示按钮 */
    fun setGestureVertices(vertices: List<PointF>, gesture: List<MutableList<PointF>>?, mode: Int) {
        this.vertices = vertices
        // The caller's list is kept as given. A track with fewer than two points is not drawn.
        this.gesture = gesture
        invalidate()
    }

    /** 0 静音，1 有声 */
    fun setStickerMuteIndex(index: Int) {
        muteIndex = index
        invalidate()
    }

    override fun setVisibility(visibility: Int) {
        // Only real changes are reported, so setting the same visibility again sends nothing.
        val changed = visibility != getVisibility()
        super.setVisibility(visibility)
        if (changed) rectTouchListener?.onRectVisibilityChanged(visibility == VISIBLE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Guards the indexed corner access below.
        if (vertices.size < 4) return
        canvas.drawPath(polygon(vertices), framePaint)
        gesture?.forEach { line -> if (line.size > 1) canvas.drawPath(polygon(line, close = false), framePaint) }
        // A gesture sticker stops here, before any button is drawn.
        if (gesture != null) return
        drawButton(canvas, deleteIcon, vertices[0])
        drawButton(canvas, flipIcon, vertices[3])
        drawButton(canvas, rotateIcon, vertices[2])
        // The label sits on the bottom-left corner, with its baseline pushed down by a third of
        // the text size so the text sits roughly across the point.
        canvas.drawText(if (muteIndex == 0) "静音" else "有声", vertices[1].x, vertices[1].y + mutePaint.textSize / 3, mutePaint)
    }

    private fun drawButton(canvas: Canvas, icon: Bitmap?, center: PointF) {
        icon ?: return
        val r = buttonRadius
        // Scales the whole icon into a square of side 2 × buttonRadius centred on the corner.
        canvas.drawBitmap(icon, null, android.graphics.RectF(center.x - r, center.y - r, center.x + r, center.y + r), null)
    }

    /**
     * Joins the points in list order, and close adds the edge from the last point back to the
     * first.
     */
    private fun polygon(points: List<PointF>, close: Boolean = true) = Path().apply {
        moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) lineTo(points[i].x, points[i].y)
        if (close) close()
    }

    /**
     * Example: with buttonRadius at 42 px, any touch within 63 px of the corner counts as a hit.
     */
    private fun near(x: Float, y: Float, p: PointF) = hypot(x - p.x, y - p.y) <= buttonRadius * 1.5f

    /**
     * The frame path is rasterized into a Region clipped to its bounds, and the truncated touch
     * point is tested against it. A rotated frame is therefore tested by its shape, not its
     * bounding box.
     */
    private fun inside(x: Float, y: Float): Boolean {
        val bounds = android.graphics.RectF()
        val path = polygon(vertices)
        path.computeBounds(bounds, true)
        val region = Region()
        region.setPath(path, Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
        return region.contains(x.toInt(), y.toInt())
    }

    /**
     * The midpoint of the top-left and bottom-right corners, which is the centre of a
     * parallelogram frame.
     */
    private fun center() = PointF((vertices[0].x + vertices[2].x) / 2, (vertices[0].y + vertices[2].y) / 2)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                action = when {
                    vertices.size < 4 -> Action.NONE
                    // Corners are tested in this order, so when hit circles overlap on a small
                    // frame, delete wins over mute, flip and scale.
                    gesture == null && near(event.x, event.y, vertices[0]) -> Action.DELETE
                    gesture == null && near(event.x, event.y, vertices[1]) -> Action.MUTE
                    gesture == null && near(event.x, event.y, vertices[3]) -> Action.FLIP
                    gesture == null && near(event.x, event.y, vertices[2]) -> Action.SCALE_ROTATE
                    inside(event.x, event.y) -> Action.DRAG
                    else -> Action.NONE
                }
                // Returning false on down declines the whole gesture, so its later events go to
                // the views below.
                if (action == Action.NONE) {
                    drawRectTouchListener?.onBeyondDrawRectClick(false)
                    rectTouchListener?.onTouchOutside()
                    return false
                }
                // The step measurement for the first move starts from here.
                lastPoint.set(point)
                drawRectTouchListener?.onTouchDown(point)
                rectTouchListener?.onRectTouchDown()
                rectTouchListener?.onSelect(point)
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true
                if (action == Action.DRAG) {
                    // A copy of lastPoint is passed because lastPoint itself is overwritten after
                    // the callbacks run.
                    drawRectTouchListener?.onDrag(PointF(lastPoint.x, lastPoint.y), point)
                    rectTouchListener?.onDrag(PointF(lastPoint.x, lastPoint.y), point)
                } else if (action == Action.SCALE_ROTATE) {
                    // Example: with the centre at (0,0), the last point at (100,0) and the new
                    // point at (0,200), scale is 2 and the atan2 change is 90, which is sent as
                    // -90.
                    val c = center()
                    val lastDistance = hypot(lastPoint.x - c.x, lastPoint.y - c.y)
                    // A last point exactly on the centre would divide by zero, so scale stays 1 in
                    // that case.
                    val scale = if (lastDistance > 0) hypot(point.x - c.x, point.y - c.y) / lastDistance else 1f
                    val angle = Math.toDegrees(
                        (atan2(point.y - c.y, point.x - c.x) - atan2(lastPoint.y - c.y, lastPoint.x - c.x)).toDouble()
                    ).toFloat()
                    drawRectTouchListener?.onScaleAndRotate(scale, c, -angle)
                    rectTouchListener?.onScale(scale, c, -angle)
                }
                // Updated for every action, so each callback gets the step since the previous
                // move, not since the down.
                lastPoint.set(point)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel ends the gesture like up but fires no click; a drag that moved still
                // reports that it finished.
                val up = event.actionMasked == MotionEvent.ACTION_UP
                when (action) {
                    Action.DELETE -> if (up) drawRectTouchListener?.onDeleteClick()
                    Action.MUTE -> if (up) muteListener?.onStickerMuteClick()
                    Action.FLIP -> if (up) drawRectTouchListener?.onHorizontalFlipClick()
                    // A drag with no move at all counts as a tap inside the frame.
                    Action.DRAG -> if (moved) rectTouchListener?.onDragFinished() else if (up) rectTouchListener?.onTap(point)
                    else -> Unit
                }
                // Both of these are sent for every accepted gesture, whatever its action.
                drawRectTouchListener?.onTouchUp(point)
                drawRectTouchListener?.onTouchFinished()
                // Reset so the next gesture starts clean.
                action = Action.NONE
            }
        }
        // An accepted gesture consumes every one of its events.
        return true
    }
}
