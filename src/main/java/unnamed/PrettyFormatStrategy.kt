/*
 * Settings are copied from the Builder once, at build time, so later changes to the Builder do not
 * affect a built strategy. Each log call joins the optional thread line, some stack frames and the
 * message into one string for logStrategy.
 */
package unnamed

/**
 * 日志格式：可选打印线程名与调用栈，整条日志交给 logStrategy 以 tag 输出
 */
class PrettyFormatStrategy private constructor(builder: Builder) {
    private val logStrategy: LogStrategy? = builder.logStrategy
    private val showThreadInfo = builder.showThreadInfo
    private val methodCount = builder.methodCount
    private val methodOffset = builder.methodOffset
    private val tag = builder.tag

    fun log(priority: Int, onceOnlyTag: String?, message: String) {
        val text = StringBuilder()
        if (showThreadInfo) text.append("Thread: ").append(Thread.currentThread().name).append('\n')
        // Frames run from the innermost call outward. methodOffset skips that many innermost
        // frames and methodCount keeps the next ones; a negative value makes drop or take throw.
        Thread.currentThread().stackTrace.drop(methodOffset).take(methodCount).forEach {
            text.append("at ").append(it).append('\n')
        }
        text.append(message)
        // With tag PRETTY_LOGGER, onceOnlyTag Net gives PRETTY_LOGGER-Net. A null or empty
        // onceOnlyTag, or one equal to tag, gives PRETTY_LOGGER.
        val logTag = if (onceOnlyTag.isNullOrEmpty() || onceOnlyTag == tag) tag else "$tag-$onceOnlyTag"
        // If no logStrategy is set, the text is still built but nothing is output.
        logStrategy?.log(priority, logTag, text.toString())
    }

    class Builder internal constructor() {
        internal var logStrategy: LogStrategy? = null
        internal var showThreadInfo = true
        internal var methodCount = 2
        internal var methodOffset = 0
        internal var tag = "PRETTY_LOGGER"

        fun logStrategy(strategy: LogStrategy) = apply { logStrategy = strategy }

        fun showThreadInfo(show: Boolean) = apply { showThreadInfo = show }

        fun methodCount(count: Int) = apply { methodCount = count }

        fun methodOffset(offset: Int) = apply { methodOffset = offset }

        fun tag(tag: String) = apply { this.tag = tag }

        fun build() = PrettyFormatStrategy(this)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
