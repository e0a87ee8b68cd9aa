/*
 * Process-wide holder of app identity values. Each value has a private setter and changes only
 * through its set method. appName is read from the package manager on every access, and getChannel
 * returns the same appKey as getAppId.
 */
package unnamed

import com.quaronia.finevideo.AppContext

/**
 * 应用配置：产品号（appKey）、版本等，在 AppContext.attachBaseContext 里一次性写入。
 */
object AppConfig {

    var isDebugMode: Boolean = false
        private set
    @get:JvmName("appIdValue")
    var appId: String = ""
        private set
    var appCode: Int = 0
        private set
    var productId: Int = 0
        private set
    var versionName: String = ""
        private set
    var packageName: String = ""
        private set

    /** 应用名：应用的 label。 */
    val appName: String
        get() = AppContext.instance.applicationInfo.loadLabel(AppContext.instance.packageManager).toString()

    /** 替 SDK 执行任务的 TaskHandler 实现类；未设置时 SDK 自己执行。 */
    var taskHandlerClass: Class<out TaskHandler<Runnable>>? = null

    fun setDebugMode(debug: Boolean) {
        isDebugMode = debug
    }

    fun setAppKey(appKey: String) {
        appId = appKey
    }

    fun setAppCode(code: Int) {
        appCode = code
    }

    fun setProductId(id: Int) {
        productId = id
    }

    fun setVersionName(name: String) {
        versionName = name
    }

    fun setPackageName(name: String) {
        packageName = name
    }

    fun getAppId(): String = appId

    /** 产品渠道号，即 appKey。 */
    fun getChannel(): String = appId
}
