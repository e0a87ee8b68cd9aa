/*
 * Builds a Request step by step and then runs rounds of PermissionUtils requests. Each round
 * creates a fresh PermissionScope, and a reason dialog can start another round or end the flow.
 * The result callback is invoked only from finish, which rechecks live grant status for the whole
 * permissions list rather than using the round's own lists. Because callback is lateinit, finish
 * throws if it runs before the public request has stored the callback.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

/**
 * 运行时权限申请：from(activity).permissions(list).onExplainReason { scope, denied -> }.request { all, granted, denied -> }。
 * 有权限被拒绝（可再次申请）时先回调 onExplainReason；若其中调用了 scope.showReasonDialog，
 * 结果在弹窗处理后回调，否则直接回调结果。
 */
object PermissionChecker {
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun from(activity: FragmentActivity) = Request(activity)

    class Request internal constructor(internal val activity: FragmentActivity) {
        private var permissions: List<String> = emptyList()
        private var explainReason: ((PermissionScope, List<String>) -> Unit)? = null
        private lateinit var callback: (Boolean, List<String>, List<String>) -> Unit

        fun permissions(permissions: List<String>) = apply { this.permissions = permissions }

        fun onExplainReason(callback: (PermissionScope, List<String>) -> Unit) = apply { explainReason = callback }

        fun request(callback: (Boolean, List<String>, List<String>) -> Unit) {
            this.callback = callback
            request(permissions)
        }

        internal fun request(list: List<String>) {
            PermissionUtils.permission(*list.toTypedArray())
                .callback(PermissionUtils.SingleCallback { isAllGranted, _, deniedForever, denied ->
                    val scope = PermissionScope(this)
                    // Subtracting the permanently denied permissions leaves only those that can be
                    // asked again. For example, denied [CAMERA, RECORD_AUDIO] with RECORD_AUDIO
                    // denied forever gives [CAMERA]. This list may be empty.
                    if (!isAllGranted) explainReason?.invoke(scope, denied - deniedForever.toSet())
                    // If the reason callback showed a dialog, finishing waits for that dialog's
                    // buttons; otherwise the result is reported at once.
                    if (!scope.dialogShown) finish()
                })
                .request()
        }

        /** 以全部权限当前的授权状态回调结果 */
        internal fun finish() {
            val granted = permissions.filter { isGranted(activity, it) }
            // Example: permissions [A, B] with only A granted reports (false, [A], [B]). An empty
            // permissions list reports (true, [], []).
            callback(granted.size == permissions.size, granted, permissions - granted.toSet())
        }
    }
}
