/*
 * Returns the array from ShaderFactory.createTabGradient as it is.
 */
package unnamed

fun gradientColors(): IntArray = ShaderFactory.createTabGradient()
