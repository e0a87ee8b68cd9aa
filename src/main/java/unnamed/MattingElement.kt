/*
 * MattingElement is only another name for ImageElement, so values pass between them freely.
 */
package unnamed

typealias MattingElement = ImageElement
