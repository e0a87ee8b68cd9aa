package unnamed

import android.os.Handler
import android.os.Looper

/**
 * 主线程 Handler
 */
object MainHandler : Handler(Looper.getMainLooper())
