/*
 * Returns CryptUtils.decrypt of the text under the given key, unchanged.
 */
package unnamed

object UrlResolver {
    fun resolve(text: String, key: String): String = CryptUtils.decrypt(text, key)
}
