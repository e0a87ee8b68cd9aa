/*
 * ImageLoaderHelper is ImageLoader under another name, with the same members.
 */
package unnamed

typealias ImageLoaderHelper = ImageLoader
