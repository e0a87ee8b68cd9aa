/*
 * Sends each log line to the given format strategy or, when none was given, straight to Logcat,
 * with "LogUtils" as the tag when the tag is null.
 */
package unnamed

import android.util.Log

/**
 * 日志适配器：按格式策略输出，没有策略时直接写 Logcat。
 */
open class AndroidLogAdapter(private val formatStrategy: PrettyFormatStrategy?) {

    open fun isLoggable(priority: Int, tag: String?): Boolean = true

    fun log(priority: Int, tag: String?, message: String) {
        if (formatStrategy != null) formatStrategy.log(priority, tag, message)
        else Log.println(priority, tag ?: "LogUtils", message)
    }
}
