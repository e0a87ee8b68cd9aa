/*
 * Page interface shared by activities and fragments. The abstract members at the top must be
 * implemented by every page. Every member below them defaults to doing nothing or to a fixed
 * false, empty or null answer, so a page that does not override one silently ignores the call; for
 * example, showToast shows nothing and isEmptyList(null) returns false. Some defaults forward to
 * another member (showListDialog by resource id, one showDialog overload, hasVideos, logInfo), so
 * overriding the target changes both.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

/**
 * 页面（BaseActivity、BaseFragment）对外提供的提示、加载框、对话框、跳转与文字工具。
 * 两者共有的成员没有默认实现；只有一方实现的成员默认不做任何事。
 */
interface BaseView : BaseActivityContract.View {

    // ==================== 两者共有 ====================

    fun isValidText(text: String?): Boolean

    /**
     * Nullable, so callers must handle a page that has no loading dialog.
     */
    fun getLoadingDialog(): LoadingDialog?

    fun compressImage(imgPath: String, listener: OnCompressListener)

    fun startIntent(intent: Intent, isFinished: Boolean)

    fun startIntent(intent: Intent)

    fun navigateTo(clazz: Class<*>, isFinished: Boolean)

    /**
     * This overload, which takes a title, is abstract; the overload without a title defaults to
     * nothing and does not forward here.
     */
    fun showListDialog(title: String?, items: Array<String>, listener: DialogInterface.OnClickListener?)

    fun showAlertDialog(
        title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeBtn: String?, negativeListener: DialogInterface.OnClickListener?
    )

    // ==================== 提示与加载框 ====================

    fun showToast(msgRes: Int) {}

    /**
     * Without an override, neither toast overload shows anything, whether given a resource or
     * text.
     */
    fun showToast(text: String) {}

    fun showToastText(text: String) {}

    fun showMessageRes(messageId: Int) {}

    /**
     * Both loading checks default to false, so callers assume nothing is loading unless a page
     * overrides them.
     */
    fun isLoadingShowing(): Boolean = false

    fun isLoadingVisible(): Boolean = false

    fun showLoading() {}

    fun showLoadingMessage(msg: String?) {}

    fun showLoadingWithText(msg: String?, cancel: Boolean) {}

    /**
     * The loading methods default to no-ops, so show and dismiss calls are ignored until a page
     * implements them.
     */
    fun dismissLoadingDialog() {}

    fun setLoadingText(msg: String) {}

    // ==================== 对话框 ====================

    fun showItemsDialog(title: String?, itemsResId: Int, listener: DialogInterface.OnClickListener?) {}

    fun showItemsDialogOnly(itemsResId: Int, listener: DialogInterface.OnClickListener?) {}

    fun showItemsDialogNoTitle(items: Array<String>, listener: DialogInterface.OnClickListener?) {}

    fun showListDialog(items: Array<String>, listener: DialogInterface.OnClickListener?) {}

    /**
     * Forwards to showItemsDialogOnly, which is itself a no-op by default.
     */
    fun showListDialog(itemsResId: Int, listener: DialogInterface.OnClickListener?) = showItemsDialogOnly(itemsResId, listener)

    fun showSingleButtonDialog(title: String?, message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?) {}

    fun showConfirmCancelDialog(title: String?, message: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {}

    fun showDialogWithTwoButtons(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?, negativeBtn: String?, negativeListener: DialogInterface.OnClickListener?) {}

    fun showAlertWithTwoButtons(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {}

    fun showConfirmOnly(message: String?, positiveListener: DialogInterface.OnClickListener?) {}

    fun showConfirm(title: String?, message: String?, positiveListener: DialogInterface.OnClickListener?) {}

    fun showAlertWithoutTitle(message: String?, positiveBtn: String?, positiveListener: DialogInterface.OnClickListener?) {}

    fun showDialog(title: String?, text: String?, positiveText: String?, listener: DialogInterface.OnClickListener?) {}

    fun showDialogWithButtons(message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?) {}

    /**
     * Forwards to showDialogWithButtons, so overriding that one also changes this overload.
     */
    fun showDialog(message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?) =
        showDialogWithButtons(message, positiveText, positiveListener, negativeText, negativeListener)

    fun showTwoButtonDialog(title: String?, message: String?, listener0: DialogInterface.OnClickListener?, listener1: DialogInterface.OnClickListener?) {}

    fun showConfirmDialog(title: String?, text: String?, listener: DialogInterface.OnClickListener?) {}

    fun showOkDialog(text: String?, listener: DialogInterface.OnClickListener?) {}

    fun showMessageWithCancel(title: String?, message: String?, okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?) {}

    fun showMessageDialog(title: String?, text: String?, listener: DialogInterface.OnClickListener?) {}

    fun showButtonDialog(warningTextId: Int, leftButtonClickListener: DialogInterface.OnClickListener?) {}

    fun showButtonDialog(dialogTitleId: String?, warningTextId: Int, leftButtonClickListener: DialogInterface.OnClickListener?) {}

    // ==================== 跳转 ====================

    fun startActivityForResultIntent(intent: Intent, requestCode: Int) {}

    fun startActivityByClass(clazz: Class<*>) {}

    fun startActivityForResult(clazz: Class<*>, requestCode: Int) {}

    fun startIntentForResult(intent: Intent, requestCode: Int) {}

    fun navigateForResult(cls: Class<*>, requestCode: Int) {}

    fun navigate(cls: Class<*>) {}

    // ==================== 广告 ====================

    fun onAdShowedWithTag(info: AdInfo?, isShowed: Boolean, tag: String?) {}

    fun onAdShowed(info: AdInfo?, isShowed: Boolean) {}

    fun onAdClicked(info: AdInfo?) {}

    fun showAdInfo(adInfo: AdInfo?) {}

    fun showAd(adInfo: AdInfo?, showCloseButton: Boolean) {}

    fun showAdWithTag(adInfo: AdInfo?, showCloseButton: Boolean, entityTag: String?) {}

    // ==================== 文字、列表与日志 ====================

    fun isEmptyList(list: List<*>?): Boolean = false

    fun isNotEmptyList(list: List<*>?): Boolean = false

    fun isListEmpty(list: List<*>?): Boolean = false

    fun hasItems(list: List<*>?): Boolean = false

    /**
     * Follows hasItems, so overriding hasItems also changes hasVideos.
     */
    fun hasVideos(list: List<*>?): Boolean = hasItems(list)

    /**
     * The text checks default to false even for null input.
     */
    fun isEmptyOrNull(text: String?): Boolean = false

    fun checkEmptyText(text: String?): Boolean = false

    fun setTextSafely(toSetTextView: TextView, toSetTextString: String) {}

    fun setTextContent(textView: TextView, textContent: String) {}

    /**
     * Unless overridden, getTrimmedText returns an empty string and getTextContent returns null,
     * whatever the view holds.
     */
    fun getTrimmedText(view: TextView): String = ""

    fun getTextContent(view: TextView): String? = null

    fun saveText(text: String?) {}

    fun handleText(text: String?, ignoreEmpty: Boolean) {}

    fun logText(text: String) {}

    fun logDebug(msg: String) {}

    /**
     * Forwards to logDebug, so one override covers both.
     */
    fun logInfo(msg: String) = logDebug(msg)

    fun trackLog(log: String) {}

    // ==================== 生命周期 ====================

    fun initApi() {}

    fun onDataReady() {}

    fun onPageLoaded() {}

    fun refreshData() {}
}
