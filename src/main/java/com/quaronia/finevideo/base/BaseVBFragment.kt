/*
 * Base fragment that builds its view from a subclass-supplied ViewBinding, creates a
 * fragment-scoped ViewModel from its second generic argument, and forwards UI helpers to the host
 * when that host is a BaseActivity. The lifecycle order matters: onAttach records the host,
 * onCreateView stores the binding, and onLazyInitView runs initView. After that, each
 * onSupportVisible calls onLazyInit, and restyles the status bar when immersion is enabled. A
 * lookup cache for child views is emptied in onDestroyView, so it never outlives the view
 * hierarchy it came from.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener
import java.lang.reflect.ParameterizedType

/**
 * 支持 ViewBinding + DataBinding 的 Fragment。
 */
abstract class BaseVBFragment<VB : ViewBinding,VM : ViewModel> : SupportFragment() {
    /**
     * Host captured in onAttach; every forwarding helper below does nothing, or returns null, when
     * this host is not a BaseActivity.
     */
    private var activity: Activity? = null

    /**
     * DataBinding / ViewBinding 实例，由基类统一管理，子类无需重复定义
     */
    protected lateinit var binding: VB
    /**
     * Created on first use by getActivityViewModel and reused afterwards, so repeated calls share
     * one activity-scoped store.
     */
    private lateinit var activityProvider: ViewModelProvider


    /**
     * 通过反射获取 MVVM 模式 VM 模型层对象实例
     */
    protected val viewModel: VM by lazy {
        // Index 1 is VM. The cast only succeeds when the concrete class directly extends
        // BaseVBFragment with concrete type arguments.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // NewInstanceFactory needs a no-argument constructor on VM, and the instance is scoped to
        // this fragment, not the activity.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[type as Class<VM>]
    }


    /**
     * dataBinding 在 onCreateView 创建
     *
     * @param savedInstanceState Bundle?
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // 调用子类实现的具体初始化获取视图的方法
        initView(savedInstanceState)
        firstVisible = false
    }

    private var firstVisible = true

    //重写中添加初始化StatusBar功能
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionEnabled()) {
            initStatusBar()
        }
        // firstVisible turns false only after initView in onLazyInitView, so onLazyInit never runs before the
        // views are set up. It then runs on every later onSupportVisible call.
        if (!firstVisible) onLazyInit()
    }

    open fun isImmersionEnabled(): Boolean {
        return true
    }


    /**
     * Fragment状态栏初始化
     */
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }


    fun onCreateHook() {}

    /**
     * 子类实现的具体初始化获取视图的方法
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    protected fun getResString(@StringRes resId: Int): String {
        return AppContext.instance.getString(resId)
    }

    open fun onLazyInit() {
    }

    /**
     * 子类实现具体的 DataBinding 创建逻辑
     */
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    fun onSaveHook() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-Activity context throws ClassCastException here.
        this.activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reassigned on every view creation, so binding always refers to the current view
        // hierarchy.
        binding = createBinding(inflater, container)
        // 然后获取并返回其根视图
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state tied to this fragment.
        ImmersionBar.destroy(this)
    }

    /**
     * 获取列表是否为空的方法
     */
    fun isListEmpty(list: List<*>?) : Boolean {
        (activity as? BaseActivity)?.isListEmpty(list)
        // Returns true for null or empty lists.
        return list == null || list.isEmpty()
    }

    /**
     * @param title 标题
     * @param content 内容
     * @param confirmText 确认文字
     * @param cancelText 取消文字
     * @param confirmListener 确认点击
     * @param cancelListener 取消点击
     */
    fun showNonCancelableTwoButtonDialog(
        title: String?, content: String?,
        confirmText: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelText: String?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        (activity as? BaseActivity)?.showNonCancelableTwoButtonDialog(
            title, content,confirmText, confirmListener, cancelText,cancelListener)
    }

    fun resetState() {
        (activity as? BaseActivity)?.resetState()
    }
    fun hasItems(list: List<*>?) : Boolean {
        (activity as? BaseActivity)?.hasItems(list)
        // Returns true only for a non-null list with at least one element.
        return list != null && list.isNotEmpty()
    }

    fun showToast(text:String){
        (activity as? BaseActivity)?.let {
            return@showToast it.showToast(text)
        }
    }


    fun showNotice(text: String) {
        (activity as? BaseActivity)?.showNotice(text)
    }

    fun showInfo(text: String?) {
        (activity as? BaseActivity)?.let {
            return@showInfo it.showInfo(text)
        }
    }
    fun showText(text: String?,succeed: Boolean) {
        (activity as? BaseActivity)?.let {
            return@showText it.showText(text,succeed)
        }
    }

    fun checkEmptyText(text: String?) : Boolean{
        (activity as? BaseActivity)?.checkEmptyText(text)
        // Treats null, empty and the literal text "null" as empty; for example, " " returns false.
        return TextUtils.isEmpty(text) || text == "null"
    }

    /**
     * 获取输入框内文本内容
     */
    fun getTextContent(view: TextView) : String?{
        return (activity as? BaseActivity)?.getTextContent(view)
    }

    fun hideLoadingDialog() {
        (activity as? BaseActivity)?.let {
            return@hideLoadingDialog it.hideLoadingDialog()
        }
    }

    fun compressImage(imgPath : String,listener: OnCompressListener){
        (activity as? BaseActivity)?.let {
            return@compressImage it.compressImage(imgPath, listener)
        }
    }
    fun getLoadingDialog(): LoadingDialog? {
        return (activity as? BaseActivity)?.getLoadingDialog()
    }

    fun showProgress(progress:Int){
        (activity as? BaseActivity)?.let {
            return@showProgress it.showProgress(progress)
        }
    }
    fun writeLog(log: String){
        (activity as? BaseActivity)?.let {
            return@writeLog it.writeLog(log)
        }
    }


    /**
     * 获取当前Activity
     * @return Activity实例，如果未attach到Activity则返回null
     */
    fun getActivityOrNull(): Activity? {
        return activity
    }

    fun getAttachedActivity(): Activity? {
        return activity
    }

    val hostActivity: Activity?
        get() = activity

    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (!::activityProvider.isInitialized) {
            // requireActivity throws if the fragment is not attached yet. The provider is
            // activity-scoped, so fragments of the same activity receive the same ViewModel
            // instances.
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider[modelClass]
    }
    /**
     * View 缓存，减少重复 findViewById
     */
    val viewCache = mutableMapOf<Int, View>()

    open fun getCachedView(id: Int): View? {
        // When the view is null or the id is not found, the non-local return skips getOrPut's
        // insert, so misses are never cached and later calls retry the lookup.
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so a recreated view never gets stale
        // references.
        clearViewCache()
    }
    val isFullScreen:Boolean
        get() = (activity as? BaseActivity)?.let {
            // Falls back to false when the host is not a BaseActivity.
            it.isFullScreen
        } ?: false

    protected fun isBindingInitialized(): Boolean {
        // binding is only set in onCreateView; reading it earlier throws
        // UninitializedPropertyAccessException, so subclasses can check here first.
        return ::binding.isInitialized
    }
}
