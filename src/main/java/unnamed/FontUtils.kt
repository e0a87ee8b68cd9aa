/*
 * Creates a new Typeface from the asset on each call; createFromAsset throws when the asset path
 * is not found.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

object FontUtils {
    /** 使用 assets 中的字体，bold 为 true 时再加粗。 */
    fun applyTypeface(context: Context, textView: TextView, bold: Boolean, assetPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, assetPath)
        textView.setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
