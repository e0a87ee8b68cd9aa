/*
 * Takes an Int receiver and returns a Float from DensityUtils.dpToPxFloat.
 */
package unnamed

import android.content.Context

fun Int.dpToPx(context: Context): Float = DensityUtils.dpToPxFloat(this, context)
