package unnamed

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
