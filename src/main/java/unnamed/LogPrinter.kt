/*
 * LogPrinter refers to the LogUtils object, so output goes through its adapters.
 */
package unnamed

typealias LogPrinter = LogUtils
