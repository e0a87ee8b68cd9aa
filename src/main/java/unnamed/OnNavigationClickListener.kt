/*
 * Because it is a fun interface, a Kotlin lambda can serve as the listener.
 */
package unnamed

fun interface OnNavigationClickListener {
    fun onNavigationClick()
}
