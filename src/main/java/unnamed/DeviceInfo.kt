/*
 * Reads ANDROID_ID from secure settings and returns an empty string when it is null. The
 * no-argument forms use AppContext.instance as the context, and Instance points back to the object
 * itself.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import com.quaronia.finevideo.AppContext

/**
 * 设备标识：设备号（phoneId）取 ANDROID_ID。
 */
object DeviceInfo {

    @JvmField
    val Instance: DeviceInfo = this

    val deviceId: String get() = getAndroidId(AppContext.instance)

    fun getPhoneId(): String = deviceId

    fun getDeviceId(context: Context): String = getAndroidId(context)

    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
