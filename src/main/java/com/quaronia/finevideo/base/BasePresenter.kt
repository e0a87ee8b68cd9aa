package com.quaronia.finevideo.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * MVP 中 Presenter 的基类：持有页面的弱引用，并统一管理请求的订阅。
 */
open class BasePresenter<V> {

    private var viewRef: WeakReference<V>? = null

    private val disposables = CompositeDisposable()

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    fun getView(): V? = viewRef?.get()

    fun isViewAttached(): Boolean = getView() != null

    fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }
}
