/*
 * Gives LogUtils a second name; both names refer to one type.
 */
package unnamed

typealias AppLog = LogUtils
