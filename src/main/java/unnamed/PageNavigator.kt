/*
 * Forwards to AppContextProvider.openAccountCancellation with the caller's activity and keeps no
 * state.
 */
package unnamed

import android.app.Activity

object PageNavigator {
    /** 打开账号注销页 */
    fun startAccountCancellation(activity: Activity) = AppContextProvider.openAccountCancellation(activity)
}
