/*
 * DensityUtil names the DensityUtils object, so calls share one implementation.
 */
package unnamed

typealias DensityUtil = DensityUtils
