/*
 * Gives LogUtils another name; both names refer to one type.
 */
package unnamed

typealias AppLogger = LogUtils
