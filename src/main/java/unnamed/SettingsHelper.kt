/*
 * Builds an app-details settings intent whose data is a package URI carrying this app's package
 * name, and starts it from the given activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SettingsHelper {
    /** 打开本应用的系统设置页，以便手动开启权限 */
    fun openPermissionSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
