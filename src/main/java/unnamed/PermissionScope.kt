/*
 * One scope belongs to one request round. setCancelable(false) blocks dismissal by the back key or
 * an outside touch, so the user leaves through a button that either re-requests or finishes.
 */
package unnamed

import android.app.AlertDialog

/**
 * 权限被拒绝时的说明范围：showReasonDialog 弹出说明，确定后重新申请，取消则结束申请
 */
class PermissionScope internal constructor(private val request: PermissionChecker.Request) {
    internal var dialogShown = false

    fun showReasonDialog(permissions: List<String>, message: String, positiveText: String, negativeText: String?) {
        // This flag is set before the dialog appears so that the round's callback skips its
        // immediate finish.
        dialogShown = true
        AlertDialog.Builder(request.activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> request.request(permissions) }
            .setNegativeButton(negativeText) { _, _ -> request.finish() }
            .show()
    }
}
