/*
 * Activity base that maps the MVP page's own hook names onto BaseActivity's: the layout id, screen
 * name and page title come from the layout and sensor getters, initData runs initView, and back
 * presses go through handleBackPressed. The dialog, loading and permission methods only forward to
 * base helpers, and config results reach the page through onHttpSuccess when it also implements
 * HttpResultListener.
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpResultListener

/**
 * MVP 页面的基类：在 BaseActivity 之上给出布局、埋点名与对话框、权限、配置请求的简写。
 */
abstract class BaseMvpActivity : BaseActivity() {

    private val cachedViews = HashMap<Int, View>()

    open fun getLayoutId(): Int = 0

    override fun getContentLayoutId(): Int = getLayoutId()

    open fun getSensorEventId(): String? = null

    open fun getSensorTitle(): String? = null

    open fun getSensorSource(): String? = null

    override fun getScreenName(): String? = getSensorEventId()

    override fun getPageTitle(): String? = getSensorTitle()

    /**
     * Always null here, whatever getSensorTitle returns.
     */
    override fun getToolbarTitle(): String? = null

    open fun initView(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) = initView(savedInstanceState)

    /**
     * A page that overrides handleBackPressed without calling super replaces the default back
     * handling entirely.
     */
    override fun onBackPressedSupport() = handleBackPressed()

    open fun handleBackPressed() = super.onBackPressedSupport()

    /**
     * Only views that were found are stored; a missing id returns null and is searched again on
     * the next call.
     */
    open fun findCachedView(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    open fun clearViewCache() = cachedViews.clear()

    /**
     * The map is emptied after the base teardown so it holds no views of the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearViewCache()
    }

    fun isEmpty(text: String?): Boolean = isEmptyOrNull(text)

    fun isNotEmpty(text: String?): Boolean = isValidText(text)

    fun String?.isValid(): Boolean = isValidText(this)

    fun hideLoading() = dismissLoadingDialog()

    fun showMessage(message: String?, listener: DialogInterface.OnClickListener?) =
        showConfirmOnly(message, listener)

    fun showDialog(
        title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeBtn: String?, negativeListener: DialogInterface.OnClickListener?
    ) = showAlertDialog(title, message, positiveBtn, positiveListener, negativeBtn, negativeListener)

    fun showConfirmDialog(
        message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) = showAlertWithTwoButtons(message, positiveBtn, positiveListener, negativeListener)

    fun showConfirmDialog(
        message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeBtn: String?, negativeListener: DialogInterface.OnClickListener?
    ) = showDialogWithTwoButtons(message, positiveBtn, positiveListener, negativeBtn, negativeListener)

    fun showArrayDialog(arrayRes: Int, listener: DialogInterface.OnClickListener?) =
        showItemsDialogOnly(arrayRes, listener)

    fun showSingleChoiceDialog(arrayRes: Int, listener: DialogInterface.OnClickListener?) =
        showItemsDialogOnly(arrayRes, listener)

    /**
     * force defaults to false; all five arguments reach the base helper unchanged.
     */
    fun requestPermissionsWithRationale(
        permissions: List<String>, rationale: String, onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit, force: Boolean = false
    ) = requestPermissionsWithCallback(permissions, rationale, onGranted, onDenied, force)

    /** The result comes back through onHttpSuccess and is handed to onConfigLoaded. */
    fun requestConfig(key: String) = getPresenter().loadConfig(key)

    /**
     * Every successful result is forwarded after the base handling, whatever its url or tag; a
     * page that does not implement HttpResultListener gets only the base handling.
     */
    override fun onHttpSuccess(url: String, tag: String, result: HttpResult<*>) {
        super.onHttpSuccess(url, tag, result)
        (this as? HttpResultListener)?.onConfigLoaded(url, tag, result)
    }
}
