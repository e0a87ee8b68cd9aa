/*
 * Activity base that builds its view binding by reflection in onCreate, sets it as the content and
 * then runs a fixed sequence of init hooks, each empty by default. The view model is made on first
 * read and kept in vm. Back presses pass down a chain of overridable steps that ends in onExit,
 * which releases the player and resources before the default back handling.
 */
package com.quaronia.finevideo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import me.yokeyword.fragmentation.SupportActivity
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding + ViewModel 的 Activity 基类。
 * 绑定由泛型 VB 的静态 inflate(LayoutInflater) 反射创建，VM 由 ViewModelProvider 按泛型 VM 创建。
 * 子类沿用的各种别名（binding/mBinding/getBinding()、viewModel/mViewModel/getViewModel()、
 * 各个 init/back 钩子）都指向同一份实现；钩子的默认实现依次转给下一个别名，覆写任意一个即可拦截。
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : SupportActivity() {

    private var vb: VB? = null
    private var vm: VM? = null
    private val viewCache = HashMap<Int, View>()

    val binding: VB
        /**
         * JvmName keeps this getter's JVM name apart from the getBinding() function, which would
         * otherwise clash; reading it before onCreate has set vb throws.
         */
        @JvmName("bindingOf") get() = vb!!
    val mBinding: VB get() = binding
    val mViewBind: VB get() = binding
    fun getBinding(): VB = binding
    fun binding(): VB = binding

    val viewModel: VM
        /**
         * ViewModelProvider(this) scopes the instance to this activity, and later reads reuse vm.
         */
        @JvmName("viewModelOf") get() = vm ?: ViewModelProvider(this)[typeArgument<VM>(1)].also { vm = it }
    val mViewModel: VM get() = viewModel
    fun getViewModel(): VM = viewModel
    fun viewModel(): VM = viewModel

    @Suppress("UNCHECKED_CAST")
    private fun <T> typeArgument(index: Int): Class<T> {
        // Example: for Page : Mid() with Mid : BaseVBActivity<PageBinding, PageVM>(), Page's
        // superclass Mid is a plain Class, so the loop moves on to Mid's superclass, whose
        // arguments are classes, and index 0 gives PageBinding.
        var type = javaClass.genericSuperclass
        // Walks up to the first superclass whose type arguments are concrete classes.
        while (type !is ParameterizedType || type.actualTypeArguments[index] !is Class<*>) {
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[index] as Class<T>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        // The binding class needs a static inflate(LayoutInflater); invoke gets null as its
        // receiver because that method is static.
        vb = typeArgument<VB>(0).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        initStatusBar()
        loadIntentData()
        initView()
        // The hooks run once each, in this order, so later ones can rely on views, observers and
        // listeners set up by earlier ones.
        initViews()
        initObservers()
        observeViewModel()
        bindObservers()
        initListeners()
        initData()
        initListener()
        initEvent()
        bindEvents()
        setPageChangeListener()
        onPageShown()
    }

    /** 0 means the content comes from the binding. */
    open fun getLayoutId(): Int = 0

    open fun getBackgroundColorRes(): Int = 0

    open fun initWindow() {}
    open fun loadIntentData() {}
    open fun initView() {}
    open fun initViews() {}
    open fun initData() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun initEvent() {}
    open fun bindEvents() {}
    open fun setPageChangeListener() {}
    open fun initObservers() {}
    open fun observeViewModel() {}
    open fun bindObservers() {}
    open fun onPageShown() {}

    open fun initStatusBar() = initImmersionBar()

    open fun initImmersionBar() = setupImmersionBar()

    open fun setupImmersionBar() {
        val color = getBackgroundColorRes()
        // A colour resource of 0 gives a white status bar with dark text; any other value is used
        // as the colour resource, with light text.
        ImmersionBar.with(this)
            .statusBarColor(if (color != 0) color else R.color.white)
            .statusBarDarkFont(color == 0, 0.2f)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Each link below only calls the next one; an override that does not call super stops the
     * chain before onExit, so the activity no longer leaves by default.
     */
    override fun onBackPressedSupport() = handleBackPressed()
    fun goBack() = onBackPressedSupport()
    open fun handleBackPressed() = handleBack()
    open fun handleBack() = onBackClick()
    open fun onBackClick() = onBackClicked()
    open fun onBackClicked() = onSwipeBack()
    open fun onSwipeBack() = showExitDialog()
    open fun showExitDialog() = onExit()

    open fun onExit() {
        releasePlayer()
        releaseResources()
        super.onBackPressedSupport()
    }

    open fun releasePlayer() {}
    open fun releaseResources() {}

    /** Nothing is shown by this base; subclasses that show a loading dialog hide it here. */
    open fun hideLoadingDialog() {}

    open fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    open fun findCachedView(id: Int): View? = findViewCached(id)
    open fun getCachedView(id: Int): View? = findViewCached(id)

    open fun clearViewCache() = viewCache.clear()
    open fun clearCachedViews() = clearViewCache()

    override fun onDestroy() {
        super.onDestroy()
        clearCachedViews()
    }
}
