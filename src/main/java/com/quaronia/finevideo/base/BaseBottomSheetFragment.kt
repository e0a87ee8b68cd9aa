/*
 * Bottom-sheet dialog fragment base that inflates its layout into rootView, runs the subclass's
 * init hook once the view exists, applies a peek height when the sheet starts and reports each
 * dismissal to one stored listener. rootView and the id-to-view cache are filled only between
 * onCreateView and onDestroyView and are emptied there, so views from an earlier hierarchy are not
 * returned after the view is recreated.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹窗基类：按 getLayoutId()/getLayoutRes() 加载布局，视图建好后调用 initView()/onViewCreated()，
 * getPeekHeight()/peekHeightValue 大于 0 时作为展开高度，关闭时回调 DismissListener。
 * 成对的名字互相指向，子类覆写其中一个即可。
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    interface DismissListener {
        fun dismiss()
    }

    interface DismissCallback : DismissListener

    private var rootView: View? = null
    private var dismissListener: DismissListener? = null
    private val viewCache = HashMap<Int, View>()

    open fun getLayoutId(): Int = getLayoutRes()
    open fun getLayoutRes(): Int = getLayoutId()

    open val peekHeightValue: Int get() = 0
    open fun getPeekHeight(): Int = peekHeightValue

    open val pageTitle: String? get() = null
    open fun getTitle(): String? = pageTitle
    open val pageSubtitle: String? get() = null
    open fun getSubtitle(): String? = pageSubtitle

    open fun getHeaderView(): View? = null
    open fun getFooterView(): View? = null

    /**
     * A subclass that overrides initView without calling super also skips the no-argument
     * onViewCreated hook.
     */
    open fun initView() = onViewCreated()
    open fun onViewCreated() {}

    fun getRootView(): View? = rootView

    fun hostActivity(): Activity? = activity

    fun setOnDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun setDismissCallback(callback: DismissCallback?) = setOnDismissListener(callback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        val peekHeight = getPeekHeight()
        // A value of 0 or less keeps the library's own peek height, and a dialog that is not a
        // BottomSheetDialog is left untouched; because this runs on every start, a new
        // getPeekHeight() result takes effect the next time.
        if (peekHeight > 0) (dialog as? BottomSheetDialog)?.behavior?.peekHeight = peekHeight
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener stays stored after it fires, so it runs again on later dismissals until
        // replaced or set to null.
        dismissListener?.dismiss()
    }

    /**
     * Only views that were found are stored; a missing id is searched again on every call, and
     * without a rootView the result is null.
     */
    open fun findViewCached(id: Int): View? =
        viewCache[id] ?: rootView?.findViewById<View>(id)?.also { viewCache[id] = it }

    open fun clearViewCache() = viewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        rootView = null
    }
}
