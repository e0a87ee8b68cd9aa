/*
 * Logger3 is another name for LogUtils, with identical members.
 */
package unnamed

typealias Logger3 = LogUtils
