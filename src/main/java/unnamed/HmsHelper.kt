/*
 * Matches the manufacturer name only, ignoring case; it does not check that the service is
 * present.
 */
package unnamed

import android.os.Build

object HmsHelper {
    /** 华为设备才连接 HMS。 */
    fun isHmsAvailable(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
