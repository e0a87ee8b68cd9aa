/*
 * Status checks reduce to getDeniedPermissions, which goes through PermissionChecker with the
 * Application context. Requests go through PermissionGuideActivity. Each result calls exactly one
 * of onGranted or onDenied, and onDenied can be followed by a toast and a guide dialog for the
 * settings page.
 */
package unnamed

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.quaronia.substitute.common.permission.PermissionGuideActivity
import com.quaronia.substitute.common.permission.PermissionGuideDialog

/**
 * 权限申请：申请时在顶部展示用途说明 rationale，全部授予回调 onGranted，否则回调 onDenied(被拒绝的权限)。
 * 被拒绝后 alwaysShowDialog / startSettings 时弹出去设置页开启的引导弹窗，isShowShortToast 时提示 rationale。
 */
object PermissionHelper {
    /**
     * READ and WRITE_EXTERNAL_STORAGE share one display name, which getPermissionNames merges with
     * distinct. For example, [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] gives 相机、存储.
     * Permissions that are not in this map are dropped.
     */
    private val names = mapOf(
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "麦克风",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储"
    )

    /**
     * An empty list has nothing denied, so it counts as granted.
     */
    fun isGranted(permissions: List<String>): Boolean = getDeniedPermissions(permissions).isEmpty()

    fun hasPermissions(permissions: List<String>): Boolean = isGranted(permissions)

    fun isAllGranted(permissions: List<String>): Boolean = isGranted(permissions)

    fun getDeniedPermissions(permissions: List<String>): List<String> =
        permissions.filterNot { PermissionChecker.isGranted(Utils.getApp(), it) }

    /** 权限的中文名，以顿号连接 */
    fun getPermissionNames(permissions: List<String>): String =
        permissions.mapNotNull { names[it] }.distinct().joinToString("、")

    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        alwaysShowDialog: Boolean = false,
        startSettings: Boolean = false,
        isShowShortToast: Boolean = false
    ) {
        PermissionGuideActivity.request(activity, rationale, object : PermissionGuideActivity.PermissionResultCallback {
            override fun onResult(isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                if (isAllGranted) {
                    onGranted()
                    return
                }
                // On denial, onDenied runs first, then the optional toast, then the guide dialog.
                // Either alwaysShowDialog or startSettings alone is enough to show the dialog.
                onDenied(deniedList)
                if (isShowShortToast) ToastUtils2.showShort(rationale)
                if (alwaysShowDialog || startSettings) PermissionGuideDialog.show(activity, deniedList)
            }
        }, permissions)
    }

    /**
     * This form has no isShowShortToast parameter, so it never shows the rationale toast.
     */
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        alwaysShowDialog: Boolean = false,
        startSettings: Boolean = false
    ) = requestPermissions(activity, permissions, rationale, onGranted, onDenied, alwaysShowDialog, startSettings)
}
