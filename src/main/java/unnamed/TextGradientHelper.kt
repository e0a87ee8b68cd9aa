/*
 * Measures the current text once with the view's own paint and sets a gradient shader sized to
 * that width. CLAMP extends the end colors past the text. Because the width is fixed at that
 * moment, the shader must be applied again after the text changes.
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * 文字水平渐变色：以文字宽度从左到右铺满 colors
 */
object TextGradientHelper {
    fun applyShader(textView: TextView, colors: IntArray) {
        val width = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
        textView.invalidate()
    }
}
