/*
 * GlideHelper is a second name for ImageLoader, with the same members.
 */
package unnamed

typealias GlideHelper = ImageLoader
