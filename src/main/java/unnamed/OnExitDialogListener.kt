/*
 * Implementers must provide both onDismiss and onCancel, since neither has a default body.
 */
package unnamed

interface OnExitDialogListener {
    fun onDismiss()

    fun onCancel()
}
