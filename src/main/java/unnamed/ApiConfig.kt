/*
 * Builds every server and H5 address from one base URL, which is read from the app.api.base system
 * property on each call. Relative paths go through toH5Url. The remaining URL methods are aliases
 * of toH5Url or of the two agreement builders.
 */
package unnamed

/**
 * 服务器地址。后台地址由系统属性 app.api.base 设定（默认本机），H5 页面都在同一地址下。
 */
object ApiConfig {

    /**
     * Instance, instance and getInstance all return this same object, so Java and Kotlin callers
     * can each use the form they expect.
     */
    @JvmField
    val Instance: ApiConfig = this

    @JvmField
    val instance: ApiConfig = this

    fun getInstance(): ApiConfig = this

    /**
     * The !! cannot fail, because getProperty returns the default when the property is unset.
     */
    fun getBaseUrl(): String = System.getProperty("app.api.base", "http://127.0.0.1:8080/")!!

    /** OSS 临时凭证服务 */
    val ossAuthServer: String get() = getBaseUrl() + "nice-finevideo-service/api/oss/sts"

    /**
     * Computed once when the object initializes, so a later change to app.api.base does not reach
     * it, unlike the getter-based URLs.
     */
    @JvmField
    val customerServiceUrl: String = getBaseUrl() + "h5/customerService"

    fun getCustomerServiceUrl(): String = customerServiceUrl

    fun getConfigUrl(): String = ApiService.getConfigUrl()

    fun getFeedbackUrl(): String = toH5Url("h5/feedback")

    /** 会员服务协议，按渠道区分 */
    fun getPaymentAgreementUrl(channel: String): String = toH5Url("h5/agreement/payment?channel=$channel")

    /** 自动续费协议，按渠道区分 */
    fun getAutoRenewalAgreementUrl(channel: String): String = toH5Url("h5/agreement/autoRenewal?channel=$channel")

    fun paymentUrl(channel: String): String = getPaymentAgreementUrl(channel)

    fun autoRenewalUrl(channel: String): String = getAutoRenewalAgreementUrl(channel)

    /** 相对路径补全为完整地址，完整地址原样返回。 */
    fun toH5Url(path: String): String = if (path.startsWith("http")) path else getBaseUrl() + path.removePrefix("/")

    fun toAbsoluteUrl(path: String): String = toH5Url(path)

    fun getH5Url(path: String): String = toH5Url(path)

    fun getPaymentH5Url(path: String): String = toH5Url(path)
}
