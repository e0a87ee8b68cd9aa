/*
 * Posts runnables to one Handler bound to the main looper, so the work runs on the UI thread
 * whichever thread calls. The several names all reduce to post or postDelayed.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** 在主线程延时执行 */
object DelayUtils {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun runDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    @JvmStatic
    fun execute(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun executeDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)
}
