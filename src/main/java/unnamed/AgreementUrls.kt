/*
 * Most switches here read a single ABTestHelper key. All the review-mode aliases return the stored
 * needCheckVipAgreement boolean, which defaults to false. The channel aliases read either the
 * manifest's CHANNEL meta-data or the stored activity channel. Agreement URLs embed the activity
 * channel, which is empty while nothing is stored under its key. Debug and login checks forward to
 * AppConfig and AppContextProvider.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.quaronia.finevideo.AppContext

/**
 * 渠道、调试与审核（替身）开关，以及协议地址。
 *
 * 审核渠道：当前渠道在服务端下发的 CAMERA_MARKET_CHANNEL_LIMIT 列表中（SplashVM 写入
 * needCheckVipAgreement）。此时不推会员，首页改为审核布局并打开替身界面。
 */
object AgreementUrls {

    @JvmField
    val instance: AgreementUrls = this

    /**
     * isMiniPreview returns this same debug value.
     */
    val isDebug: Boolean get() = AppConfig.isDebugMode

    fun isDebugMode(): Boolean = isDebug

    fun isMiniPreview(): Boolean = isDebug

    /** 设置页切换的环境：isTestMode 为 true 时是测试环境，默认正式环境。 */
    fun isTestEnvironment(): Boolean = ABTestHelper.getBoolean(AppConstants.isTestModeKey, false)

    // ==================== 审核开关 ====================

    fun isAgreed(): Boolean = ABTestHelper.getBoolean(AppConstants.needCheckVipAgreementKey)

    /**
     * An is-prefixed property gets a JVM getter named isAgreed(), the same signature as the
     * function above; the rename lets both exist.
     */
    @get:JvmName("getAgreed")
    val isAgreed: Boolean get() = isAgreed()

    val isAgreementAccepted: Boolean get() = isAgreed()

    val isNewTabLayout: Boolean get() = isAgreed()

    fun isInvalidChannel(): Boolean = isAgreed()

    fun isFeatureLimited(): Boolean = isAgreed()

    fun isFeatureLimitedForChannel(): Boolean = isAgreed()

    fun shouldOpenSubstitute(): Boolean = isAgreed()

    // ==================== 渠道 ====================

    /** 包渠道：清单 meta-data CHANNEL，没有时为空串。 */
    fun getApkChannel(context: Context): String = try {
        // The metaData bundle can be null when the manifest declares none, which gives an empty
        // string. toString also accepts a channel value that is not a string.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun getPackageChannel(context: Context): String = getApkChannel(context)

    fun getChannel(context: Context): String = getApkChannel(context)

    /** 活动渠道：归因结果，归因失败时为包渠道。 */
    fun getActivityChannel(): String = ABTestHelper.getString(AppConstants.customActivityChannelKey)

    fun setActivityChannel(channel: String) = ABTestHelper.putString(AppConstants.customActivityChannelKey, channel)

    fun currentChannel(): String = getActivityChannel()

    /** 协议页面按活动渠道区分 */
    val environment: String get() = getActivityChannel()

    /**
     * False until setNatureUser stores a value.
     */
    fun isNatureUser(): Boolean = ABTestHelper.getBoolean(AppConstants.isNatureUserKey)

    fun isNaturalUser(): Boolean = isNatureUser()

    fun setNatureUser(nature: Boolean) = ABTestHelper.putBoolean(AppConstants.isNatureUserKey, nature)

    // ==================== 登录与网络 ====================

    fun needLogin(): Boolean = !AppContextProvider.isLoggedIn()

    fun isLoggedIn(): Boolean = AppContextProvider.isLoggedIn()

    fun isNetworkAvailable(): Boolean {
        // False when there is no active network.
        val cm = AppContext.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    // ==================== 协议地址 ====================

    /** 会员服务协议（相对地址） */
    fun agreementUrl(): String = "h5/agreement/vip?channel=${getActivityChannel()}"

    fun getAgreementUrl(): String = agreementUrl()

    /**
     * The current activity channel decides which agreement URL ApiConfig returns.
     */
    fun getPaymentAgreementUrl(config: ApiConfig): String = config.getPaymentAgreementUrl(getActivityChannel())

    fun getAutoRenewalAgreementUrl(config: ApiConfig): String = config.getAutoRenewalAgreementUrl(getActivityChannel())
}
