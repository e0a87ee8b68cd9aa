/*
 * Declares a single onDestroy for implementers to provide; there is no default body.
 */
package unnamed

interface RequestModel {
    fun onDestroy()
}
