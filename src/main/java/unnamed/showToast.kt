/*
 * Shows the receiver string as a toast through ToastUtils2.show.
 */
package unnamed

fun String.showToast() = ToastUtils2.show(this)
