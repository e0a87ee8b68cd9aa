/*
 * MattingImage is another name for ImageElement, the same type that MattingElement names.
 */
package unnamed

typealias MattingImage = ImageElement
