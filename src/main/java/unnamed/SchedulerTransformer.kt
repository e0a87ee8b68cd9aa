/*
 * Apply it with compose(SchedulerTransformer()). Subscription work then runs on the io scheduler,
 * and items, errors and completion are delivered on the Android main thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 上游在 io 线程执行，下游回到主线程
 */
class SchedulerTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
