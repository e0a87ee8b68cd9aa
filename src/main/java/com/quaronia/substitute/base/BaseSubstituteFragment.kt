/*
 * Base Fragment whose view is a ViewBinding the subclass inflates, held only from onCreateView to
 * onDestroyView. Once the view exists, ten empty hooks run in a fixed order: the view hooks and
 * onSetup first, then initData and loadData, then five listener hooks. ViewModels from
 * createViewModel belong to this fragment rather than to its activity.
 */
package com.quaronia.substitute.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * 替身壳页面的 Fragment 基类：子类以 createBinding 或 inflateBinding 给出绑定（两个名字互相指向），
 * 视图建好后依次调用视图、数据、监听的各个钩子。
 */
abstract class BaseSubstituteFragment<VB : ViewBinding> : Fragment() {

    private var vb: VB? = null

    val binding: VB
        /**
         * Reading binding before onCreateView or after onDestroyView throws NullPointerException,
         * because vb is null there.
         */
        @JvmName("bindingOf") get() = vb!!
    fun getBinding(): VB = binding
    fun requireBinding(): VB = binding
    fun getViewBinding(): VB = binding

    val hostActivity: Activity?
        @JvmName("hostActivityOf") get() = activity
    fun getAttachedActivity(): Activity? = activity

    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = ViewModelProvider(this)[modelClass]
    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T = createViewModel(modelClass)
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = createViewModel(modelClass)
    fun <T : ViewModel> provideViewModel(modelClass: Class<T>): T = createViewModel(modelClass)

    /**
     * Each default only forwards to the other, so a subclass overrides at least one; with neither
     * overridden, the two call each other until StackOverflowError.
     */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped so that it does not keep holding the destroyed views.
        vb = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        onSetup()
        initData()
        loadData()
        initListeners()
        setupListeners()
        setListeners()
        bindListeners()
        bindClickListeners()
    }

    open fun initView() {}
    open fun initViews() {}
    open fun onSetup() {}
    open fun initData() {}
    open fun loadData() {}
    open fun initListeners() {}
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun bindListeners() {}
    open fun bindClickListeners() {}
}
