/*
 * On a request error, resumes the suspended VIP check with the previously cached flag rather than
 * an exception.
 */
package unnamed

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class VipCheckFailureConsumer(
    private val continuation: Continuation<Boolean>,
    private val cachedValue: Boolean
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t)
    }


    fun onError(e: Throwable) {
        continuation.resume(cachedValue)
    }

}
