/*
 * Single entry point for the monetization SDK. It delegates purchase orders to one shared
 * FunctionInnerBuy, keeps the user id and session in memory, and shows a privacy consent dialog
 * gated by a stored flag. The flag is read through ABTestHelper with a default of true, so the
 * dialog keeps appearing until setPrivacyDialogPending stores false; agreeing in the dialog does
 * not store anything. Attribution, status reporting, account cancellation and memory release do
 * nothing here, and requestDeviceActivate always calls back with null.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.polestar.core.base.services.ISupportService
import com.quaronia.finevideo.AppContext
import com.polestar.core.base.services.function.FunctionInnerBuy
import com.polestar.core.base.services.function.common.CommonResp
import com.polestar.core.deviceActivate.DeviceActivateBean

/**
 * 商业化 SDK 的入口：隐私弹窗、归因、内购下单、账号与状态上报。
 */
object AppContextProvider {

    /**
     * Key of the stored boolean; a missing value counts as pending.
     */
    private const val privacyPendingKey = "privacyDialogPending"

    /**
     * One instance serves every order placed here and every getInnerBuy caller.
     */
    private val innerBuy = FunctionInnerBuy()

    /** 当前会话（登录凭证），退出登录时清空。 */
    private var session: String = ""

    @set:JvmName("assignUserId")
    var userId: String = ""

    /**
     * Read from AppConfig on every access, so it follows later setDebugMode calls.
     */
    val isDebug: Boolean get() = AppConfig.isDebugMode

    fun isDebugLogEnabled(): Boolean = isDebug

    @JvmStatic
    fun getContext(): Context = AppContext.instance

    @JvmStatic
    fun getConfig(): AppConfig = AppConfig

    fun get(): AppContextProvider = this

    fun current(): AppContextProvider = this

    fun getInstance(): AppContextProvider = this

    fun getInnerBuy(): FunctionInnerBuy = innerBuy

    fun setUserId(id: String) {
        userId = id
    }

    fun storeUserId(id: String) = setUserId(id)

    fun setCurrentSession(session: String) {
        this.session = session
    }

    /**
     * Login state comes from the stored token, not from session or userId; an empty token counts
     * as logged out.
     */
    fun isLoggedIn(): Boolean = ABTestHelper.getString(AppConstants.userTokenKey).isNotEmpty()

    /** 下单：payType 1 微信，2 支付宝。 */
    fun orderWithCommodity(
        activity: Activity,
        payType: Int,
        config: FunctionInnerBuy.OrderConfig,
        onSuccess: FunctionInnerBuy.Callback<FunctionInnerBuy.OrderResult>,
        onFail: FunctionInnerBuy.Callback<CommonResp>
    ) = innerBuy.orderWithCommodity(activity, payType, config, onSuccess, onFail)

    /**
     * 隐私弹窗：已同意过则直接回调同意；点不同意关闭页面。按钮类型 0 同意，1 不同意。
     * 《用户协议》《隐私政策》由支持服务打开。
     */
    fun showPrivacyDialog(activity: Activity, callback: PrivacyDialogCallback) {
        // With no stored flag the default true applies and the dialog is shown.
        if (!ABTestHelper.getBoolean(privacyPendingKey, true)) {
            callback.onAgree()
            return
        }
        // Not cancelable, so Back and outside taps cannot dismiss it; only the two buttons close
        // it.
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意用户协议与隐私政策后使用本应用")
            .setView(LinearLayout(activity).apply {
                gravity = Gravity.CENTER
                // The support service is looked up each time the dialog is built; each pair binds
                // a link title to the method reference that opens its page.
                val support = ServiceRegistry.getService(ISupportService::class.java)
                for ((word, page) in listOf("《用户协议》" to support::launchAgreementPage, "《隐私政策》" to support::launchPolicyPage)) {
                    addView(TextView(activity).apply {
                        text = word
                        setTextColor(0xFF1E88E5.toInt())
                        setPadding(24, 24, 24, 24)
                        // Opens the page with the activity, and tapping a link does not close the
                        // dialog.
                        setOnClickListener { page(activity) }
                    })
                }
            })
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                callback.onButtonClick(0)
                // onButtonClick runs before onAgree, so a listener sees the button index first.
                callback.onAgree()
            }
            .setNegativeButton("不同意") { _, _ ->
                callback.onButtonClick(1)
                // Declining closes the host page and leaves the flag unchanged, so the dialog
                // appears again next time.
                activity.finish()
            }
            .show()
    }

    /**
     * Writes the flag that showPrivacyDialog reads; storing false makes later calls agree at once.
     */
    fun setPrivacyDialogPending(application: Application, pending: Boolean) =
        ABTestHelper.putBoolean(privacyPendingKey, pending)

    /** 设备激活（归因）：没有归因服务，回调空结果，调用方按归因失败处理。 */
    fun requestDeviceActivate(type: Int, callback: (DeviceActivateBean?) -> Unit) = callback(null)

    /**
     * Empty body: the splash ad result is not acted on.
     */
    fun onSplashAdResult() {}

    /** 状态上报：没有上报服务。 */
    fun reportStatus(code: Int, value: String) {}

    /**
     * Empty body: nothing is released.
     */
    fun releaseMemory() {}

    /** 账号注销、退出：由 SDK 的账号页完成，没有账号服务时不打开任何页面。 */
    fun openAccountCancellation(activity: Activity) {}

    /**
     * launchAccountCancellation and logOff both forward to openAccountCancellation, which does
     * nothing.
     */
    fun launchAccountCancellation(activity: Activity) = openAccountCancellation(activity)

    fun logOff(activity: Activity) = openAccountCancellation(activity)
}
