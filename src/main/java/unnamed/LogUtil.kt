/*
 * LogUtil is LogUtils under another name and shares its adapter list.
 */
package unnamed

typealias LogUtil = LogUtils
