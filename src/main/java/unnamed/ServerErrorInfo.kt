package unnamed

/**
 * Both fields are non-null; a missing message has to be passed as a string.
 */
data class ServerErrorInfo(
    val toastMsg: String,
    val serverMsg: String
) {
    override fun toString(): String = "AIEffectErrorInfo(toastMsg=$toastMsg, serverMsg=$serverMsg)"
}
