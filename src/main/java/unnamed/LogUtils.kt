/*
 * Every level helper funnels into log, which builds the final text and offers it to each
 * registered AndroidLogAdapter in the order they were added. The many short names, such as d, i,
 * w, e, info and warn, differ only in level and in whether a tag or throwable is passed.
 */
package unnamed

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * 日志工具：写给已添加的适配器，只有适配器允许的级别才输出；没有适配器时不输出。
 * Logger、Logger2、Logger3、Logger4、LogUtil、AppLog、AppLogger、LogPrinter 都是它。
 */
object LogUtils {

    private val adapters = ArrayList<AndroidLogAdapter>()

    @JvmField
    val instance: LogUtils = this

    @JvmStatic
    fun addAdapter(adapter: AndroidLogAdapter) {
        // Adding the same adapter twice makes it write each message twice.
        adapters.add(adapter)
    }

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        // A null message becomes empty, so a throwable alone still logs its stack trace after a
        // leading line break.
        var text = message ?: ""
        if (throwable != null) text += "\n" + Log.getStackTraceString(throwable)
        for (adapter in adapters) {
            // Each adapter decides by priority and tag; a false answer skips only that adapter.
            if (adapter.isLoggable(priority, tag)) adapter.log(priority, tag, text)
        }
    }

    fun print(priority: Int, tag: String?, message: String?, throwable: Throwable?) = log(priority, tag, message, throwable)

    @JvmStatic
    fun d(tag: String?, message: String) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun d(message: String) = d(null, message)

    fun debug(tag: String?, message: String) = d(tag, message)

    fun log(tag: String?, message: String) = d(tag, message)

    fun log(message: String) = d(null, message)

    fun i(tag: String?, message: String) = log(Log.INFO, tag, message, null)

    fun info(tag: String?, message: String) = i(tag, message)

    fun info(message: String) = i(null, message)

    fun logInfo(tag: String?, message: String) = i(tag, message)

    fun logInfo(message: String) = i(null, message)

    fun w(tag: String?, message: String) = log(Log.WARN, tag, message, null)

    fun warn(tag: String?, message: String, throwable: Throwable? = null) = log(Log.WARN, tag, message, throwable)

    fun logWarning(tag: String?, message: String) = w(tag, message)

    fun e(tag: String?, message: String) = log(Log.ERROR, tag, message, null)

    fun e(message: String) = e(null, message)

    fun error(tag: String?, message: String, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)

    /** 文本中的 JSON（从第一个 { 或 [ 起）缩进后输出，不是 JSON 时原样输出。 */
    fun printJson(text: String) {
        // For resp={"a":1} the brace is at index 5, so resp= is kept and the object follows,
        // indented by two spaces.
        val start = text.indexOfFirst { it == '{' || it == '[' }
        val json = if (start < 0) null else text.substring(start)
        val pretty = try {
            when {
                json == null -> text
                json.startsWith("{") -> text.substring(0, start) + JSONObject(json).toString(2)
                else -> text.substring(0, start) + JSONArray(json).toString(2)
            }
        } catch (e: Exception) {
            // Invalid JSON after the bracket falls back to the raw text instead of throwing.
            text
        }
        d(null, pretty)
    }
}
