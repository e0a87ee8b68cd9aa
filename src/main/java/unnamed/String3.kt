/*
 * String3 is another name for TextUtils2, with exactly its checks.
 */
package unnamed

typealias String3 = TextUtils2
