/*
 * A single sink call taking a priority, an optional tag and the message text.
 */
package unnamed

/** 日志最终的输出方式 */
interface LogStrategy {
    fun log(priority: Int, tag: String?, message: String)
}
