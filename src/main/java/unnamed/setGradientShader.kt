/*
 * Hands the view and colours to TextGradientHelper.applyShader, exactly like setTextGradient.
 */
package unnamed

import android.widget.TextView

fun TextView.setGradientShader(colors: IntArray) = TextGradientHelper.applyShader(this, colors)
