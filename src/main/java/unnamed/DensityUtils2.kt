/*
 * DensityUtils2 names the same DensityUtils object; no separate conversion code exists.
 */
package unnamed

typealias DensityUtils2 = DensityUtils
