/*
 * ImageLoadHelper refers to ImageLoader; no separate loading code exists.
 */
package unnamed

typealias ImageLoadHelper = ImageLoader
