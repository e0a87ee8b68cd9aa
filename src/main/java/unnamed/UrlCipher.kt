/*
 * UrlCipher is another name for CryptUtils, with exactly its members.
 */
package unnamed

typealias UrlCipher = CryptUtils
