/*
 * Shares one timestamp across the app. Every call updates it, fast or not, so taps every 400ms
 * keep counting as fast.
 */
package unnamed

/**
 * 防重复点击：距上次点击不足 500ms 视为快速点击。ClickGuard、ClickUtils、FastClickHelper、
 * FastClickUtil 都是它。
 */
object FastClickUtils {

    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }
}
