/*
 * Logger names LogUtils; all of its calls reach the same adapters.
 */
package unnamed

typealias Logger = LogUtils
