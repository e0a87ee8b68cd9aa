/*
 * Puts the text on the system clipboard as an unlabeled plain-text clip, replacing whatever was
 * there before.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    fun copyText(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
