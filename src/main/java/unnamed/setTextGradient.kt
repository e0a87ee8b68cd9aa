/*
 * Same call as setGradientShader: TextGradientHelper.applyShader with this view and colours.
 */
package unnamed

import android.widget.TextView

fun TextView.setTextGradient(colors: IntArray) = TextGradientHelper.applyShader(this, colors)
