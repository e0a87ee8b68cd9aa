/*
 * Presenter base that holds its view weakly, so getView() yields null once the page is collected,
 * and gathers the page's Rx subscriptions in one CompositeDisposable. A view that is a
 * LifecycleOwner has those subscriptions disposed on its destroy event.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quaronia.finevideo.AppContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import unnamed.ABTestHelper

/**
 * MVP 中 Presenter 的基类：持有页面的弱引用，并统一管理请求的订阅。
 */
open class BasePresenter<V> {

    private var viewRef: WeakReference<V>? = null

    private val disposables = CompositeDisposable()

    fun attachView(view: V) {
        // Attaching again replaces the reference, and each call adds one more observer to that
        // view's lifecycle.
        viewRef = WeakReference(view)
        // A page's requests end with the page: they are disposed when it is destroyed.
        (view as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.clear()
        })
    }

    fun getView(): V? = viewRef?.get()

    fun isViewAttached(): Boolean = getView() != null

    fun addDisposable(disposable: Disposable?) {
        // A null disposable is ignored; clear() leaves the container usable, so subscriptions
        // added after a destroy are still tracked.
        disposable?.let { disposables.add(it) }
    }

    /** 退出登录时清除本地的用户信息 */
    fun clearUserData() = AppContext.getInstance().clearUserData()

    /** 本地缓存（键值存储）：clearCache 置空，removeCache 删除该键 */
    fun clearCache(key: String) = ABTestHelper.putString(key, "")

    fun removeCache(key: String) = ABTestHelper.remove(key)
}
