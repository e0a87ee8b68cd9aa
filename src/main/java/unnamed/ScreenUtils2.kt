/*
 * ScreenUtils2 is another name for DensityUtils, with exactly its members.
 */
package unnamed

typealias ScreenUtils2 = DensityUtils
