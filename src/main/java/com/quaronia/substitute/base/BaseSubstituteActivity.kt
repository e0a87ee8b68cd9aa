/*
 * Base Activity whose content view is a ViewBinding found by reflection from the subclass's type
 * argument, so the binding is ready before initView, initViews and setupViews run in that order.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 替身壳页面的 Activity 基类：绑定由泛型 VB 的静态 inflate(LayoutInflater) 反射创建，
 * 建好后依次调用 initView / initViews / setupViews。各个取绑定、取 ViewModel 的名字指向同一实现。
 */
abstract class BaseSubstituteActivity<VB : ViewBinding> : AppCompatActivity() {

    private var vb: VB? = null

    val binding: VB
        /**
         * Throws NullPointerException if read before onCreate has set vb; JvmName stops the getter
         * from clashing with getBinding() on the JVM.
         */
        @JvmName("bindingOf") get() = vb!!
    fun getBinding(): VB = binding
    fun requireBinding(): VB = binding
    fun getViewBinding(): VB = binding

    /**
     * Scoped to this activity, so repeated calls with one class return the same instance across
     * configuration changes.
     */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = ViewModelProvider(this)[modelClass]
    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T = createViewModel(modelClass)
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = createViewModel(modelClass)
    fun <T : ViewModel> provideViewModel(modelClass: Class<T>): T = createViewModel(modelClass)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The runtime class's direct superclass must be parameterized with the binding class as
        // its first type argument, as in class X : BaseSubstituteActivity<SomeBinding>(); a
        // non-generic direct superclass makes the ParameterizedType cast throw.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // invoke(null, …) works because inflate is static, like
        // ActivitySubstituteSelectMaterialBinding.inflate(LayoutInflater).
        vb = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        initView(savedInstanceState)
        initViews(savedInstanceState)
        setupViews(savedInstanceState)
    }

    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun setupViews(savedInstanceState: Bundle?) {}
}
