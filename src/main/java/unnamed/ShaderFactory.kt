/*
 * Returns a new two-entry color array on each call, so callers may change it freely.
 */
package unnamed

import android.graphics.Color

object ShaderFactory {
    /** 选中 tab 文字的渐变色 */
    fun createTabGradient(): IntArray = intArrayOf(Color.parseColor("#F55AFF"), Color.parseColor("#644EFF"))
}
