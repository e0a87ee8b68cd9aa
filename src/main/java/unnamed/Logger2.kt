/*
 * Logger2 refers to LogUtils and writes through the same registered adapters.
 */
package unnamed

typealias Logger2 = LogUtils
