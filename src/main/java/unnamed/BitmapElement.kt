/*
 * Gives ImageElement a second name; both names refer to one type.
 */
package unnamed

typealias BitmapElement = ImageElement
