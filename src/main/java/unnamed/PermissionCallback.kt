/*
 * Implementers receive the scope and the denied list, and can show a reason dialog through that
 * scope.
 */
package unnamed

/**
 * 权限被拒绝时的说明回调
 */
interface PermissionCallback {
    fun explainReason(scope: PermissionScope, deniedList: List<String>)
}
