/*
 * Forwards a status code and value unchanged to AppContextProvider.reportStatus.
 */
package unnamed

object EventReporter {
    fun report(code: Int, value: String) = AppContextProvider.reportStatus(code, value)
}
