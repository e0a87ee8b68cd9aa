/*
 * KeyboardUtil refers to the KeyboardUtils object, which hides the soft keyboard.
 */
package unnamed

typealias KeyboardUtil = KeyboardUtils
