/*
 * Passes the number and context to DensityUtils.dp2px, giving whole pixels.
 */
package unnamed

import android.content.Context

fun Number.dp(context: Context): Int = DensityUtils.dp2px(this, context)
