/*
 * Adds hit tests for the edit buttons and a one-finger drag that scales and rotates the sticker
 * about its centre. Each hit test centres a box on a point of getScaledRect(), so the companion
 * sizes must be set before any hit can match. The drag is a fixed sequence: startScaleRotate once,
 * scaleRotate on every move, then finishScaleRotate. The calls share lastDistance and lastAngle
 * between them.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * 带编辑按钮的贴纸元素。按钮以元素矩形的角为中心：左上复制、右上删除、左下镜像、右下缩放旋转，
 * 替换按钮在下边中间。按钮尺寸由编辑框（DecorationView）按图标大小设置。
 */
abstract class DecorationElement(context: Context, stickerType: String) : BaseSticker(context, stickerType) {

    private var lastDistance = 0f
    private var lastAngle = 0f

    /**
     * Integer halving: with w = 5 the box spans centerX - 2 to centerX + 2, so an odd size loses
     * one pixel.
     */
    private fun buttonRect(centerX: Int, centerY: Int, w: Int, h: Int) =
        Rect(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2)

    private fun hitCorner(x: Float, y: Float, right: Boolean, bottom: Boolean): Boolean {
        val r = getScaledRect()
        val cx = if (right) r.right else r.left
        val cy = if (bottom) r.bottom else r.top
        return containsPoint(x, y, buttonRect(cx, cy, copyWidth, copyWidth))
    }

    fun hitCopy(x: Float, y: Float) = hitCorner(x, y, right = false, bottom = false)

    fun hitDelete(x: Float, y: Float) = hitCorner(x, y, right = true, bottom = false)

    fun hitMirror(x: Float, y: Float) = hitCorner(x, y, right = false, bottom = true)

    fun hitRotate(x: Float, y: Float) = hitCorner(x, y, right = true, bottom = true)

    fun hitScaleRotate(x: Float, y: Float) = hitRotate(x, y)

    fun hitReplace(x: Float, y: Float): Boolean {
        val r = getScaledRect()
        return containsPoint(x, y, buttonRect(r.centerX(), r.bottom, replaceWidth, replaceHeight))
    }

    /** 按下缩放旋转按钮：以按钮（右下角）相对中心的位置为起点 */
    fun startScaleRotate() {
        val r = getScaledRect()
        val dx = r.right - r.centerX().toFloat()
        val dy = r.bottom - r.centerY().toFloat()
        lastDistance = hypot(dx, dy)
        // The stored angle is the corner's angle plus the current rotation, and the first
        // scaleRotate subtracts it from the finger's angle.
        lastAngle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() + rotation
    }

    /** 手指移到 (x, y)：按到中心的距离缩放、按角度旋转 */
    fun scaleRotate(x: Float, y: Float) {
        val r = getScaledRect()
        val dx = x - r.centerX()
        val dy = y - r.centerY()
        val distance = hypot(dx, dy)
        val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
        // Skips the transform while either distance is zero, which avoids dividing by zero. For
        // example, lastDistance 100 and distance 150 scale by 1.5 and rotate by the change in
        // angle.
        if (lastDistance > 0f && distance > 0f) {
            transformAndMark(angle - lastAngle, distance / lastDistance)
            update()
        }
        // Stored even when the transform was skipped, so each move applies only the change since
        // the previous move.
        lastDistance = distance
        lastAngle = angle
    }

    fun scaleAndRotateTo(x: Float, y: Float) = scaleRotate(x, y)

    /** 松手：角度接近 45° 的倍数时对齐 */
    fun finishScaleRotate() {
        rotation = snapRotation(rotation)
        update()
    }

    companion object {
        /** 四角按钮的边长 */
        @JvmField
        var copyWidth = 0

        @JvmField
        var replaceWidth = 0

        @JvmField
        var replaceHeight = 0

        fun setButtonSize(size: Int) {
            copyWidth = size
        }

        fun setReplaceWidth(width: Int) {
            replaceWidth = width
        }

        fun setReplaceHeight(height: Int) {
            replaceHeight = height
        }
    }
}
