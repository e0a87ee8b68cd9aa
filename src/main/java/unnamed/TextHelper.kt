/*
 * TextHelper is another name for TextUtils2, with exactly its checks.
 */
package unnamed

typealias TextHelper = TextUtils2
