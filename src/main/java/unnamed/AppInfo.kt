/*
 * Returns the version name last stored in AppConfig.
 */
package unnamed

object AppInfo {
    fun getVersionName(): String = AppConfig.versionName
}
