/*
 * Exposes a decrypt call whose result is its text argument; the key is ignored.
 */
package unnamed

/**
 * 地址解密：这里不解密，原样返回传入的文本。
 */
object CryptUtils {
    fun decrypt(text: String, key: String): String = text
}
