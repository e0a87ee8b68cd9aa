/*
 * Starts one Luban compression of a single path; the listener receives its outcome.
 */
package unnamed

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/** 图片压缩（Luban），结果在主线程回调。 */
object ImageCompressor {
    fun compress(context: Context, path: String, listener: OnCompressListener) {
        Luban.with(context).load(path).setCompressListener(listener).launch()
    }
}
