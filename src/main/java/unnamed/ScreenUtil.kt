/*
 * ScreenUtil is another name for DensityUtils, with exactly its members.
 */
package unnamed

typealias ScreenUtil = DensityUtils
