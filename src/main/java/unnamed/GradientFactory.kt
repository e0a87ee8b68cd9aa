/*
 * Returns the colours from ShaderFactory.createTabGradient(); no gradient is built here.
 */
package unnamed

object GradientFactory {
    fun create(): IntArray = ShaderFactory.createTabGradient()
}
