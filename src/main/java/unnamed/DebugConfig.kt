/*
 * Reports debug mode by reading AppConfig.isDebugMode on every call.
 */
package unnamed

object DebugConfig {
    fun isDebug(): Boolean = AppConfig.isDebugMode
}
