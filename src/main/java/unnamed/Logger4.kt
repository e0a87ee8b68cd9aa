/*
 * Static wrappers that pass straight to LogUtils; warn forwards without a throwable, and logD logs
 * at debug level.
 */
package unnamed

/** 同 LogUtils（Java 代码也调用，故为对象而非别名） */
object Logger4 {
    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) = LogUtils.log(priority, tag, message, throwable)

    @JvmStatic
    fun logD(tag: String?, message: String) = LogUtils.d(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String) = LogUtils.info(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String) = LogUtils.warn(tag, message)
}
