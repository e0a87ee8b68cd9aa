// Stand-in for com.drake.net (Net): a coroutine scope whose errors go to catch{} and which runs
// finally{} when its work ends, however it ends.
package com.drake.net.scope

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class AndroidScope(private val dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope, Closeable {
    private var catchBlock: (AndroidScope.(Throwable) -> Unit)? = null
    private var finallyBlock: (AndroidScope.(Throwable?) -> Unit)? = null

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob() +
        CoroutineExceptionHandler { _, e -> catchBlock?.invoke(this, e) ?: e.printStackTrace() }

    /** Starts through the main thread, so the catch/finally chained after this call are set first. */
    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(Dispatchers.Main) { withContext(dispatcher, block) }.invokeOnCompletion { finallyBlock?.invoke(this, it) }
        return this
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        catchBlock = block
        return this
    }

    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        finallyBlock = block
        return this
    }

    fun cancel(cause: CancellationException? = null) = coroutineContext.cancel(cause)

    override fun close() = cancel()
}
