/*
 * Exposes PermissionHelper under other names. Both status checks are the same isGranted call, and
 * requests pass straight through.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * 同 PermissionHelper：isForce 对应 alwaysShowDialog，forceEnable 对应 startSettings
 */
object PermissionHelper2 {
    fun hasPermission(permissions: List<String>): Boolean = PermissionHelper.isGranted(permissions)

    fun hasPermissions(permissions: List<String>): Boolean = PermissionHelper.isGranted(permissions)

    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        isForce: Boolean = false,
        forceEnable: Boolean = false
    ) = PermissionHelper.requestPermissions(activity, permissions, rationale, onGranted, onDenied, isForce, forceEnable)

    /**
     * forceEnable stays false here, so the guide dialog appears only when isForce is true. No path
     * in this object shows the toast.
     */
    fun requestPermission(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        isForce: Boolean = false
    ) = requestPermissions(activity, permissions, rationale, onGranted, onDenied, isForce)
}
