/*
 * Peels UndeliverableException and OnErrorNotImplementedException wrappers through cause, then
 * takes the first inner error of a CompositeException without unwrapping that one further. For
 * example, Undeliverable(Composite(IOException, X)) gives IOException, and null gives null.
 */
package unnamed

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException

object RxExceptionHelper {
    /** 取出被 RxJava 包装的原始异常 */
    fun unwrap(throwable: Throwable?): Throwable? {
        var t = throwable
        while (t is UndeliverableException || t is OnErrorNotImplementedException) t = t.cause
        if (t is CompositeException) t = t.exceptions.firstOrNull()
        return t
    }
}
