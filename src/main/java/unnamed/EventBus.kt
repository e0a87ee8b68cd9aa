/*
 * Relays posted objects through one serialized PublishSubject, so posts from several threads are
 * delivered one at a time. toObservable filters by class with ofType, so subscribers also receive
 * subclasses of the type they ask for.
 */
package unnamed

import com.quaronia.finevideo.common.MessageEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 应用内事件总线（Rx）：post 的事件发给此刻已订阅该类型的观察者，不保留旧事件。
 * AppEventBus、EventDispatcher、MessageBus、RxBus、THEventBus 都是它。
 */
object EventBus {

    private val subject = PublishSubject.create<Any>().toSerialized()

    @JvmField
    val instance: EventBus = this

    @JvmStatic
    fun getDefault(): EventBus = this

    @JvmStatic
    fun getInstance(): EventBus = this

    fun post(event: Any) = subject.onNext(event)

    /** 未写类型参数的 MessageEvent(code) */
    fun post(event: MessageEvent<Any?>) = subject.onNext(event)

    fun <T> toObservable(eventType: Class<T>): Observable<T> = subject.ofType(eventType)
}
