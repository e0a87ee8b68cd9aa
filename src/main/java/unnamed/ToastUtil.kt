/*
 * ToastUtil is another name for ToastUtils2, with exactly its methods.
 */
package unnamed

typealias ToastUtil = ToastUtils2
