/*
 * Same call as Number.dp: DensityUtils.dp2px with the receiver and context.
 */
package unnamed

import android.content.Context

fun Number.dp2px(context: Context): Int = DensityUtils.dp2px(this, context)
