/*
 * Holds a message to show to the user and the server's own message.
 */
package unnamed

data class ServerErrorInfo(
    val toastMsg: String,
    val serverMsg: String
) {
    /**
     * Renamed so it does not clash with getToastText() on the JVM.
     */
    @get:JvmName("toastText")
    val toastText: String get() = toastMsg

    @get:JvmName("serverText")
    val serverText: String get() = serverMsg

    fun getToastText(): String = toastMsg

    fun getServerText(): String = serverMsg

    override fun toString(): String = "AIEffectErrorInfo(toastMsg=$toastMsg, serverMsg=$serverMsg)"
}
