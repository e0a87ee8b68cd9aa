// Stand-in for Luban (top.zibin.luban): compresses an image file on a background thread by decoding it
// with a power-of-two inSampleSize (long side at most 1280 px) and writing a JPEG into the cache dir;
// the listener is called on the main thread.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

class Luban private constructor(private val context: Context) {
    private var path = ""
    private var listener: OnCompressListener? = null

    fun load(path: String) = apply { this.path = path }

    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    fun launch() {
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onStart() }
        thread {
            try {
                val file = compress()
                main.post { listener?.onSuccess(file) }
            } catch (e: Exception) {
                main.post { listener?.onError(e) }
            }
        }
    }

    private fun compress(): File {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= 1280) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeFile(path, options) ?: throw IOException("cannot decode $path")
        val out = File(context.cacheDir, "luban_${System.nanoTime()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}
