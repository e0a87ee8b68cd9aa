/*
 * StringUtils2 is another name for TextUtils2, with exactly its checks.
 */
package unnamed

typealias StringUtils2 = TextUtils2
