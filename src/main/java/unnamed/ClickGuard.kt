/*
 * Gives FastClickUtils a second name; both names refer to one type.
 */
package unnamed

typealias ClickGuard = FastClickUtils
