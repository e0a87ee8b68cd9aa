/*
 * Reads the id from ABTestHelper under AppConstants.currentUserIdKey on every call, with no
 * caching.
 */
package unnamed

object UserSession {
    /** 当前登录用户 id，未登录为空串 */
    fun getUserId(): String = ABTestHelper.getString(AppConstants.currentUserIdKey)
}
