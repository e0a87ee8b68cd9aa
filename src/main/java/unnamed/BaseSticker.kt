/*
 * Keeps a sticker's placement state (offset from the bounds center, rotation, scale) and applies
 * it to a view created by subclasses. attach must run first: the first call builds the view, adds
 * it to the container and hides it, and later calls apply the state through update. update either
 * resizes the layout params or sets view scale, depending on the private flipped flag; both paths
 * clamp the offsets to a limit taken from the bounds and padded rect, then set rotation. hitTest
 * and the scale limits work from the same geometry, and maxScale is shared by all instances.
 */
package unnamed

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.quaronia.substitute.view.stickerview.ElementContainerView
import kotlin.math.abs

abstract class BaseSticker protected constructor(
    private val context: Context,
    stickerType: String,
): Cloneable {
    /**
     * Origin for offsetX and offsetY is this rect's center; while null, the center and the size
     * are both taken as 0.
     */
    private var bounds: Rect? = null
    protected var width: Float = 0f
    protected var height: Float = 0f
    /**
     * leftPadding widens both the left and top edges of the padded rect, and rightPadding widens
     * the right and bottom edges.
     */
    protected var leftPadding: Int = 0
    protected var rightPadding: Int = 0

    /**
     * Pixel offset of the sticker center from the bounds center; update clamps it to plus or minus
     * getMaxOffsetX.
     */
    var offsetX = 0f
    var offsetY = 0f
    var rotation = 0f
    var scale = 1f
    var zOrder = -1
    var opacity = 1f
    var contentView: View? = null

    /** 元素的视图（即 contentView） */
    val view: View? get() = contentView
    protected var container: ElementContainerView? = null

    private var moved = false
    private var interactive = false
    private var selected = false
    private var flipped = false
    private var focused = false

    fun hitTest(motionEventX: Float, motionEventY: Float): Boolean {
        return this.containsPoint(motionEventX, motionEventY, this.getPaddedRect())
    }

    private fun getMaxOffsetX(): Float {
        // Uses integer division before subtracting EDGE_OFFSET: bounds width 1000 and padded width
        // 200 give 500 + 100 - 180 = 420.
        return ((this.bounds?.width() ?: 0) / 2 + this.getPaddedRect().width() / 2 - EDGE_OFFSET).toFloat()
    }

    private fun getMaxOffsetY(): Float {
        return ((this.bounds?.height() ?: 0) / 2 + this.getPaddedRect().height() / 2 - EDGE_OFFSET).toFloat()
    }

    private fun computeTranslationX(moveX: Float): Float {
        // Returns the view's left edge from its unscaled width, since the view scales about its
        // own pivot.
        return (getBounds()?.centerX() ?: 0) + moveX - width / 2
    }

    private fun computeTranslationY(moveY: Float): Float {
        return (getBounds()?.centerY() ?: 0) + moveY - height / 2
    }

    fun setBounds(rect: Rect?) {
        this.bounds = rect
    }

    open fun bringToFront() {
        zOrder = 0
        focused = true
        contentView?.bringToFront()
    }

    protected open fun onPrepareView() {}

    protected abstract fun createView(): View

    protected fun setBoundsInternal(rect: Rect?) {
        this.bounds = rect
    }

    // 点击屏幕位置是否在sticker内
    protected fun containsPoint(motionEventX: Float, motionEventY: Float, rect: Rect): Boolean {
        // Turns the touch point by minus rotation around the scaled rect center, so an unrotated
        // rect test can stand in for the rotated sticker.
        var f = PointF(motionEventX, motionEventY)
        if (rotation != 0.0f) {
            val matrix = Matrix()
            matrix.postRotate(
                -rotation, getScaledRect().centerX().toFloat(), getScaledRect().centerY()
                    .toFloat()
            )
            val fs = floatArrayOf(motionEventX, motionEventY)
            matrix.mapPoints(fs)
            f = PointF(fs[0], fs[1])
        }
        return rect.contains(f.x.toInt(), f.y.toInt())
    }

    protected open fun getPaddedRect(): Rect {
        val rect = getScaledRect()
        return Rect(rect.left - leftPadding,
            rect.top - leftPadding,
            rect.right + rightPadding,
            rect.bottom + rightPadding,
        )
    }

    private fun scaleAndRotate(f: Float, f1: Float) {
        // With the default maxScale, 3.5 times 1.5 gives 5.25, clamped to 4; rotation 350 plus 20
        // becomes 10, and negative angles keep their sign under %.
        scale *= f1
        scale = scale.coerceAtLeast(MIN_SCALE).coerceAtMost(maxScale)
        rotation += f
        rotation %= 360f
    }

    open fun transformAndMark(f: Float, f1: Float) {
        scaleAndRotate(f, f1)
        moved = true
    }

    /**
     * No clamp here; the offset is clamped on the next update.
     */
    fun translate(f: Float, f1: Float) {
        offsetX += f
        offsetY += f1
    }

    private fun updateLayoutParams() {
        val layoutParams = contentView?.layoutParams
        val result = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        result?.let {
            // view 放大倍数x宽度
            result.width = (width * scale).toInt()
        }
        result?.let {
            result.height = (height * scale).toInt()
        }
        // Out-of-range offsets snap to the nearer limit: max 420 and offset -500 give -420.
        if (!isXInBounds()) {
            offsetX = if (offsetX < 0f) -1 * getMaxOffsetX() else getMaxOffsetX()
        }
        if (!isYInBounds()) {
            offsetY = if (offsetY < 0f) -1 * getMaxOffsetY() else getMaxOffsetY()
        }
        contentView?.layoutParams = result
    }

    /**
     * Clamps each offset before turning it into a translation, so the view never lands beyond the
     * limit.
     */
    private fun updateTransformView() {
        contentView?.scaleX = scale
        contentView?.scaleY = scale
        if (!isXInBounds()) {
            offsetX = if (offsetX < 0f) -1 * getMaxOffsetX() else getMaxOffsetX()
        }
        contentView?.translationX = computeTranslationX(offsetX)
        if (!isYInBounds()) {
            offsetY = if (offsetY < 0f) -1 * getMaxOffsetY() else getMaxOffsetY()
        }
        contentView?.translationY = computeTranslationY(offsetY)
    }

    private fun isXInBounds(): Boolean {
        val f = getMaxOffsetX()
        return -1 * f <= this.offsetX && this.offsetX <= f
    }

    private fun isYInBounds(): Boolean {
        val f = getMaxOffsetY()
        return -1 * f <= this.offsetY && this.offsetY <= f
    }

    open fun attach(container: ElementContainerView?, bln: Boolean) {
        this.container = container
        // The container must be non-null on the first call; a zero width or height becomes
        // WRAP_CONTENT.
        if (this.contentView == null) {
            onPrepareView()
            contentView = createView()
            val layoutParam = FrameLayout.LayoutParams(
                if (width == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else width.toInt(),
                if (height == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else height.toInt(),
            )
            this.contentView!!.layoutParams = layoutParam
            this.container!!.addView(contentView)
            this.contentView!!.visibility = View.INVISIBLE
        } else {
            update()
        }
    }

    open fun detach() {
        this.container?.removeView(contentView)
        this.container = null
    }

    open fun update() {
        // flipped picks layout resizing; otherwise the view is scaled and translated.
        if (flipped) {
            updateLayoutParams()
        } else {
            updateTransformView()
        }
        val view = contentView
        if (view != null) {
            view.rotation = this.rotation
        }
    }

    open fun select() {
        this.selected = true
    }

    open fun deselect() {
        this.selected = false
    }

    open fun clearFocus() {
        this.focused = false
    }

    open fun clearMoved() {
        this.moved = false
    }

    fun isFlippedAndInteractive(): Boolean {
        return this.interactive && this.flipped
    }

    protected fun getBounds(): Rect? {
        return this.bounds
    }

    protected fun computeCenteredY(moveY: Float, height: Int): Float {
        // Integer division on height: 101 gives 50.
        return (getBounds()?.centerY() ?: 0) + moveY - height / 2
    }

    protected fun computeCenteredX(moveX: Float, width: Int): Float {
        return (getBounds()?.centerX() ?: 0) + moveX - width / 2
    }

    fun getScaledRect(): Rect {
        // Example: center (500,400), size 200x100, scale 1.5, offset (10,-20) give the rect 360,
        // 305, 660, 455.
        val f = (getBounds()?.centerX() ?: 0).toFloat()
        val f2 = (getBounds()?.centerY() ?: 0).toFloat()
        val f3 = height * scale
        val f5 = 2.0f
        val f6 = width * scale / f5
        val f4 = offsetX
        val f7 = offsetY
        val f8 = f3 / f5
        return Rect(
            (f + f4 - f6).toInt(),
            (f2 + f7 - f8).toInt(),
            (f + f4 + f6).toInt(),
            (f2 + f7 + f8).toInt(),
        )
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        fun isSameSticker(wsElementOne: BaseSticker?, wsElementTwo: BaseSticker?): Boolean {
            // Returns false when either side is null, including both null; otherwise uses equals.
            return if (wsElementOne != null && wsElementTwo != null) {
                wsElementOne == wsElementTwo
            } else false
        }

        /**
         * One value for all stickers; each constructor overwrites it.
         */
        private var maxScale = 4f
        const val MIN_SCALE = 0.3f
        // 编辑官字图片最大的距离div的边界
        private const val EDGE_OFFSET = 180

        fun snapRotation(rotation: Float): Float {
            // The 90° check runs first. A value is caught when it lies within 3 of a multiple:
            // 92 and 88 both give 90.
            if (abs(rotation - Math.round(rotation / 90f) * 90) < 3f) {
                return (Math.round(rotation / 90f) * 90).toFloat()
            }
            return if (abs(rotation - Math.round(rotation / 45f) * 45) < 3f) (Math.round(rotation / 45f) * 45).toFloat() else rotation
        }

        fun getMaxScale(): Float {
            return maxScale
        }

        fun setMaxScale(f: Float) {
            maxScale = f
        }

    }

    init {
        // "type_cute_sticker" allows scale up to 12 and any other type up to 4, for every sticker,
        // until the next construction.
        maxScale = if (stickerType == "type_cute_sticker") {
            12f
        } else {
            4f
        }
    }
}
