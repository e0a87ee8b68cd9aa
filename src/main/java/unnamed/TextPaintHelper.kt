/*
 * Forwards to TextGradientHelper.applyShader with the same view and colors.
 */
package unnamed

import android.widget.TextView

object TextPaintHelper {
    fun applyGradient(textView: TextView, colors: IntArray) = TextGradientHelper.applyShader(textView, colors)
}
