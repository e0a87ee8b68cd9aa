/*
 * Converts dp to whole pixels by multiplying by a display density and rounding, and reads the
 * screen and status bar sizes from the system resources. Overloads that take a Context use that
 * context's density; the others use the system density.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

/**
 * dp 与像素换算、屏幕尺寸。不带 Context 的方法用系统显示参数。
 * DensityUtil、DensityUtils2 都是它。
 */
object DensityUtils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    private fun toPx(dp: Float, density: Float): Int = (dp * density + 0.5f).toInt()

    private val systemDensity: Float get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Float): Int = toPx(dp, systemDensity)

    fun dp(dp: Float): Int = dp2px(dp)

    fun dpToPx(dp: Float): Int = dp2px(dp)

    fun dp2px(context: Context, dp: Float): Int = toPx(dp, context.resources.displayMetrics.density)

    fun dp2px(dp: Number, context: Context): Int = dp2px(context, dp.toFloat())

    fun dp(dp: Number, context: Context): Int = dp2px(context, dp.toFloat())

    fun dpToPx(dp: Number, context: Context): Int = dp2px(context, dp.toFloat())

    fun dp2pxInt(dp: Int, context: Context): Int = dp2px(context, dp.toFloat())

    fun dpIntToPx(dp: Int, context: Context): Int = dp2px(context, dp.toFloat())

    fun toPx(dp: Int, context: Context): Int = dp2px(context, dp.toFloat())

    /**
     * Unrounded: 3dp at density 2.75 gives 8.25.
     */
    fun dpToPxFloat(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the framework dimen cannot be found.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** 底部弹窗展开高度：整屏。 */
    fun getPeekHeight(): Int = getScreenHeight()

    /** 0：弹窗使用自身的默认主题。 */
    fun getDefaultTheme(): Int = 0
}
