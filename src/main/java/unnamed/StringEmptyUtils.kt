/*
 * StringEmptyUtils is another name for TextUtils2, with exactly its checks.
 */
package unnamed

typealias StringEmptyUtils = TextUtils2
