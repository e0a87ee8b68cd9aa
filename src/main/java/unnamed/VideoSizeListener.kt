/*
 * Declares one callback taking a width and a height, which implementers must provide.
 */
package unnamed

interface VideoSizeListener {
    fun onVideoSizeChanged(width: Int, height: Int)
}
