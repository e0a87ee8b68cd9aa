package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

import unnamed.CoroutineResults
import unnamed.ScopeCoroutine
import unnamed.ThreadContextState

/**
 * The marker is added only when the context lacks it, so a context that already has one is passed
 * through unchanged.
 */
internal class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>

) : ScopeCoroutine<T>(if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context, uCont) {

    /**
     * Saved state is per thread, because a resume can run on a different thread than the one that
     * saved it.
     */
    private val threadLocalState = ThreadLocal<Pair<CoroutineContext, Any?>>()
    init {
        // Without a dispatcher the coroutine starts in the current thread,
        // so the thread context is set up right away.
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            setThreadLocalState(context, oldValue)
        }
    }

    override fun afterResume(state: Any?) {
        // Any state saved on this thread is restored and cleared before uCont's own context is
        // installed, so the two are never applied on top of each other.
        val threadState = threadLocalState.get()
        var snapshot: UndispatchedCoroutine<*>? = null
        if (threadState != null) { // restore the thread context saved earlier
            restoreThreadContext(threadState.first, threadState.second)
            threadLocalState.set(null)
        }
        // resume uCont with its own thread context
        val result = CoroutineResults.recoverResult(state, uCont)
        val realContext = uCont.context
        val oldValue = updateThreadContext(realContext, null)
        // updateThreadContext returns NO_THREAD_ELEMENTS when realContext has no thread elements;
        // then there is nothing to hand over and snapshot stays null.
        if (oldValue !== NO_THREAD_ELEMENTS) snapshot = uCont.updateUndispatchedCompletion(realContext, oldValue)
        try {
            uCont.resumeWith(result)
        } finally {
            // restore the thread context unless the undispatched completion had no saved state
            if(snapshot==null||snapshot.clearThreadLocalState())
            restoreThreadContext(realContext, oldValue)
        }
    }

    /**
     * Clears the saved thread-local state; returns true only if there was any.
     */
    fun clearThreadLocalState(): Boolean {
        // Returns false when nothing is saved, so a repeated call never clears twice.
        if (threadLocalState.get() == null) return false // no thread local state found
        threadLocalState.set(null)
        return true // found thread-local state
    }

    /**
     * Saves the context and its old thread-context value to be restored later
     */
    fun setThreadLocalState(
        context: CoroutineContext,
        oldValue: Any?
    ) {
        threadLocalState.set(ThreadContextState.pairOf(context, oldValue))
    }
}
