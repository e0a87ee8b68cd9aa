/*
 * Serves as a base fragment that inflates a subclass layout, runs one-time data setup on lazy init
 * and reports later re-shows. It implements the BaseView contract mostly by forwarding to the host
 * activity stored in onAttach. Most calls reach the host only when it is a BaseActivity; otherwise
 * they do nothing or return a local fallback. Dialogs are built here instead: a dialog in
 * alertDialog that is still showing is dismissed, then a fresh AlertDialog is created, shown,
 * widened to the screen minus side margins, centred, and marked FLAG_SECURE for free users. Views
 * found by id are cached in viewCache until onDestroyView.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener
import unnamed.BaseView
import unnamed.DensityUtils
import unnamed.UserSessionManager

/**
 * Subclasses supply the layout, title, page tag and initData; the other hooks have empty or
 * default behaviour they can override.
 */
abstract class BaseFragment : SupportFragment(), BaseView {
    private var lastActionTime: Long = 0
    /**
     * Host activity captured in onAttach; it stays null before attach, and the forwarding methods
     * below treat a null or non-BaseActivity host as a no-op.
     */
    private var mActivity: Activity? = null

    /**
     * The one dialog this fragment owns; each dialog builder below dismisses it first if it is
     * still showing, so at most one dialog built here is on screen at a time.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Inflated layout kept for findView; set in onCreateView.
     */
    private var rootView: View? = null

    /**
     * Views found by findViewCached, keyed by id; cleared in onDestroyView so no view from a
     * destroyed hierarchy is handed out after the view is recreated.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Stays true until onLazyInitView has run initData, which keeps onHiddenChanged from calling
     * onFragmentVisible before the first data load.
     */
    private var isFirstShow = true

    /**
     * Applies a transparent status bar with dark icons; onSupportVisible calls it on each
     * visibility when isStatusBarEnabled returns true, so subclasses can override either method to
     * change or skip it.
     */
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * 返回布局
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 返回页面标题
     */
    protected abstract fun getPageTitle(): String?

    /**
     * 返回页面统计标签
     */
    protected abstract fun getPageTag(): String?

    /**
     * 初始化数据
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    // 初始化数据并标记首次显示已完成
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initData(savedInstanceState)

        // Cleared only after initData returns, so a hide/show that happens during initData still
        // does not count as a re-show.
        isFirstShow = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would add it twice.
        rootView = inflater.inflate(getLayoutId(), container,false)
        return rootView
    }

    override fun initApi() {

    }

    override fun checkEmptyText(text: String?): Boolean {
        (mActivity as? BaseActivity)?.let {
            it.checkEmptyText(text)
        }
        // Treats the literal string "null" as empty: null, "" and "null" give true, "abc" gives
        // false; only this local check decides the result.
        return TextUtils.isEmpty(text) || text == "null"
    }

    override fun saveText(text: String?) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.saveText(text)
        }
    }

    override fun handleText(text: String?, ignoreEmpty: Boolean) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.handleText(text, ignoreEmpty)
        }
    }

    override fun logText(text: String) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.logText(text)
        }
    }

    /**
     * Starts the VIP flow through the host BaseActivity, passing every argument through unchanged;
     * nothing happens when the host is not a BaseActivity.
     */
    fun buyVipActivity(
        fragment: Fragment,
        containerViewId: Int,
        tag: String?,
        sceneCode: Int,
        urlProxy: String? = null,
        enterScene: Int = -1,
        enterTime: String? = null
    ) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.startVipActivityFromFragment(
                fragment,
                containerViewId,
                tag,
                sceneCode,
                urlProxy,
                enterScene,
                enterTime
            )
        }
    }

    fun showNonCancelableDialog(
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?
    ) {
        // Returns without showing anything when the host is finishing or destroyed;
        // requireActivity throws if the fragment is not attached.
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        // The chain only dismisses a dialog that is still showing; run always yields null, so the
        // elvis branch supplies a fresh builder every time.
        val builder: AlertDialog.Builder =
            alertDialog?.takeIf { it.isShowing }?.apply { dismiss() }?.run {
                null
            } ?: AlertDialog.Builder(requireActivity())
        // The title is skipped for null, empty or "null" text, as judged by isValidText.
        if(isValidText(title)){
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, positiveButtonClickListener)
        // Back presses and outside taps cannot dismiss it; only the button closes it.
        builder.setCancelable(false)

        // The new dialog replaces the stored reference, so the next call can dismiss it.
        alertDialog = builder.create().apply {
            // Attributes are changed after show(), so the width and gravity written below are the
            // last values applied to the live window.
            show()
            val windowManager =
                window?.attributes
            // Width is the screen width minus a 10dp margin on each side; e.g. a 1080-pixel screen
            // with dp2px(10f) returning 30 gives 1080 - 60 = 1020.
            windowManager?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            windowManager?.gravity = Gravity.CENTER
            if (UserSessionManager.isFreeUser()) {
                // FLAG_SECURE is added to the window's existing flags.
                // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
                windowManager?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
            }
            // Writing the attributes back is what applies the width, gravity and flag change to
            // the window.
            window?.attributes = windowManager
        }
    }

    /**
     * Same flow as showNonCancelableDialog, plus a negative button that is added only when its
     * text passes isValidText.
     */
    fun showNonCancelableTwoButtonDialog(
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonText: String?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        val builder: AlertDialog.Builder =
            alertDialog?.takeIf { it.isShowing }?.apply { dismiss() }?.run {
                null
            } ?: AlertDialog.Builder(requireActivity())
        if(isValidText(title)){
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, positiveButtonClickListener)
        builder.setCancelable(false)
        if(isValidText(negativeButtonText)){
            builder.setNegativeButton(negativeButtonText, negativeButtonClickListener)
        }

        alertDialog = builder.create().apply {
            show()
            val windowManager =
                window?.attributes
            windowManager?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            windowManager?.gravity = Gravity.CENTER
            if (UserSessionManager.isFreeUser()) {
                windowManager?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
            }
            window?.setAttributes(windowManager)
        }
    }

    /**
     * Override to return false to keep onSupportVisible from touching the status bar.
     */
    open fun isStatusBarEnabled(): Boolean = true

    // 按需初始化状态栏
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isStatusBarEnabled()) {
            initStatusBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state bound to this fragment.
        ImmersionBar.destroy(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only un-hiding after the first lazy init reaches onFragmentVisible; hiding never does.
        if (!isFirstShow && !hidden) {
            onFragmentVisible()
        }
    }

    /**
     * No-op hook for subclasses; runs when the fragment is un-hidden after its first data load,
     * not on the first show.
     */
    open fun onFragmentVisible() {
    }

    /**
     * This and getAttachedActivity return the same attached host, which is null before onAttach.
     */
    override fun getHostActivity(): Activity? {
        return mActivity
    }

    fun getAttachedActivity(): Activity? {
        return mActivity
    }

    override fun onDataReady() {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.onDataReady()
        }
    }

    override fun onPageLoaded() {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.onPageLoaded()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = context as Activity
    }

    private fun getClassName(): String {
        return javaClass.name
    }

    /**
     * Looks up in rootView with no caching; calling it before onCreateView throws because rootView
     * is still null.
     */
    protected fun <T : View> findView(@IdRes id: Int): T {
        return rootView!!.findViewById<T>(id)
    }

    /**
     * Checks viewCache first, then the fragment's current view. A miss, or a call made while there
     * is no view, returns null and caches nothing, so the lookup is retried next time.
     */
    open fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            cachedView?.let {
                viewCache[id] = it
            }
        }
        return cachedView
    }

    /**
     * Returns false when the host is not a BaseActivity.
     */
    override fun isLoadingVisible(): Boolean {
        (mActivity as? BaseActivity)?.let {
            return it.isLoadingVisible()
        }
        return false
    }

    /**
     * Inverse of checkEmptyText: null, "" and "null" give false, "abc" gives true; decided
     * locally.
     */
    override fun isValidText(text: String?): Boolean {
        (mActivity as? BaseActivity)?.let {
            it.isValidText(text)
        }
        return TextUtils.isEmpty(text) == false && text != "null"
    }

    /**
     * Returns null when the host is not a BaseActivity.
     */
    override fun getLoadingDialog(): LoadingDialog? {
        (mActivity as? BaseActivity)?.let {
            return it.getLoadingDialog()
        }
        return null
    }

    /**
     * Returns null when the host is not a BaseActivity, not the view's text.
     */
    override fun getTextContent(view: TextView): String? {
        (mActivity as? BaseActivity)?.let {
            return it.getTextContent(view)
        }
        return null
    }

    /**
     * If the host is not a BaseActivity, the listener never gets a callback.
     */
    override fun compressImage(imgPath: String, listener: OnCompressListener) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.compressImage(imgPath, listener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views together with the view hierarchy they came from.
        clearViewCache()
    }

    override fun refreshData() {
    }

    /**
     * A null list counts as empty; decided locally.
     */
    override fun isListEmpty(list: List<*>?): Boolean {
        (mActivity as? BaseActivity)?.let {
            it.isListEmpty(list)
        }
        return list == null || list.isEmpty()
    }

    override fun hasItems(list: List<*>?): Boolean {
        (mActivity as? BaseActivity)?.let {
            it.hasItems(list)
        }
        // True only for a non-null list with at least one element.
        return list != null && list.size > 0
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun trackLog(log: String) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.trackLog(log)
        }
    }

    override fun setTextContent(textView: TextView, textContent: String) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.setTextContent(textView, textContent)
        }
    }

    /**
     * showAdInfo and showAd narrow down to showAdWithTag, with the close button shown and no tag.
     */
    override fun showAdInfo(adInfo: AdInfo?) {
        showAd(adInfo, true)
    }

    override fun showAd(adInfo: AdInfo?, showCloseButton: Boolean) {
        showAdWithTag(adInfo, showCloseButton, null)
    }

    override fun showAdWithTag(adInfo: AdInfo?, showCloseButton: Boolean, entityTag: String?) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.showAdWithTag(adInfo, showCloseButton, entityTag)
        }
    }

    override fun showToast(text: String) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.showToast(text)
        }
    }

    /**
     * Starts the intent and, when retryLastAction is true, also finishes the host activity; both
     * steps skip a null host.
     */
    override fun startIntent(intent: Intent, retryLastAction: Boolean) {
        if (mActivity != null) {
            mActivity!!.startActivity(intent)
        }
        if (retryLastAction && mActivity != null) {
            mActivity!!.finish()
        }
    }

    override fun startIntent(intent: Intent) {
        if (mActivity != null) {
            mActivity!!.startActivity(intent)
        }
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        if (mActivity != null) {
            mActivity!!.startActivityForResult(intent, requestCode)
        }
    }

    override fun navigateForResult(cls: Class<*>, requestCode: Int) {
        if (mActivity != null) {
            mActivity!!.startActivityForResult(Intent(mActivity, cls), requestCode)
        }
    }

    /**
     * Same start-then-optionally-finish order as startIntent, with an explicit intent built for
     * cls.
     */
    override fun navigateTo(cls: Class<*>, retryLastAction: Boolean) {
        mActivity?.apply {
            startActivity(Intent(mActivity, cls))
        }
        if (retryLastAction && mActivity != null) {
            mActivity!!.finish()
        }
    }

    override fun navigate(cls: Class<*>) {
        if (mActivity != null) {
            mActivity!!.startActivity(Intent(mActivity, cls))
        }
    }

    override fun showMessageRes(messageId: Int) {
        (mActivity as? BaseActivity)?.let {
            it.showMessageRes(messageId)
        }
    }

    override fun showDialog(title: String?, text: String?, positiveText: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, text, positiveText, listener, null, null)
    }

    override fun showDialogWithButtons(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) {
        // An empty title fails isValidText, so this dialog is shown without a title.
        showAlertDialog("", message, positiveText, positiveListener, negativeText, negativeListener)
    }

    override fun showTwoButtonDialog(title: String?, message: String?, listener0: DialogInterface.OnClickListener?, listener1: DialogInterface.OnClickListener?) {
        // The buttons use the app's confirm and cancel strings, with listener0 on confirm and
        // listener1 on cancel.
        showAlertDialog(title, message, getResString(R.string.confirm), listener0, getResString(R.string.cancel), listener1)
    }

    override fun showConfirmDialog(title: String?, text: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, text, getResString(R.string.confirm), listener, null, null)
    }

    override fun showOkDialog(text: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, text, getResString(R.string.confirm), listener, null, null)
    }

    override fun showMessageWithCancel(title: String?, message: String?, okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, title, message, okListener, getResString(R.string.cancel), cancelListener)
    }

    override fun showMessageDialog(title: String?, text: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, title, text, listener, null, null)
    }

    override fun showListDialog(itemsArray: Array<String>, itemClickListener: DialogInterface.OnClickListener?) {
        showListDialog(null, itemsArray, itemClickListener)
    }

    /**
     * Reads through AppContext.instance rather than the host, so it does not depend on mActivity.
     */
    protected fun getResString(@StringRes resId: Int): String {
        return AppContext.instance.getString(resId)
    }

    override fun showListDialog(
        title: String?, itemsArray: Array<String>, itemClickListener: DialogInterface.OnClickListener?
    ) {
        val nonNullActivity = mActivity
        if (nonNullActivity is BaseActivity) {
            nonNullActivity.showListDialog(title, itemsArray, itemClickListener)
        }
    }

    /**
     * Shared builder behind showDialog and the other wrappers. Unlike the non-cancelable variants,
     * it leaves the dialog cancelable, which is AlertDialog.Builder's default, so back presses and
     * outside taps close it.
     */
    override fun showAlertDialog(
        title: String?, message: String?,
        positiveButtonText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonText: String?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        val builder: AlertDialog.Builder =
            alertDialog?.takeIf { it.isShowing }?.apply { dismiss() }?.run {
                null
            } ?: AlertDialog.Builder(requireActivity())
        if(isValidText(title)){
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, positiveButtonClickListener)
        if(isValidText(negativeButtonText)){
            builder.setNegativeButton(negativeButtonText, negativeButtonClickListener)
        }

        alertDialog = builder.create().apply {
            show()
            val windowManager = window?.attributes?.apply {
                width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
                gravity = Gravity.CENTER
            }
            window?.attributes = windowManager
            // For free users, FLAG_SECURE is added through the window itself before the attributes
            // are written again.
            if (UserSessionManager.isFreeUser()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            window?.attributes = windowManager
        }
    }

    override fun showButtonDialog(
        warningTextId: Int,
        leftButtonClickListener: DialogInterface.OnClickListener?
    ) {
        showButtonDialog(null, warningTextId, leftButtonClickListener)
    }

    /**
     * Forwards to the host; dialogTitleId is passed as given and is null when called from the
     * one-argument overload.
     */
    override fun showButtonDialog(
        dialogTitleId: String?,
        warningTextId: Int,
        leftButtonClickListener: DialogInterface.OnClickListener?
    ) {
        (mActivity as? BaseActivity)?.let {
            it.showButtonDialog(dialogTitleId, warningTextId, leftButtonClickListener)
        }
    }

}
