/*
 * Gives FastClickUtils another name; both names refer to one type.
 */
package unnamed

typealias ClickUtils = FastClickUtils
