/*
 * ToastUtils is another name for ToastUtils2, with exactly its methods.
 */
package unnamed

typealias ToastUtils = ToastUtils2
