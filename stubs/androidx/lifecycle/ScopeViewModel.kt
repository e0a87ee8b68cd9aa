// Stand-in for com.drake.net (Net): ViewModel scopes. They sit in this package to reach the
// ViewModel's tag bag, which closes (cancels) them when the ViewModel is cleared.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun ViewModel.scopeLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope().let { setTagIfAbsent(it.toString(), it) }.launch(block)

fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope = NetCoroutineScope(dispatcher).let { setTagIfAbsent(it.toString(), it) }.apply { launch(block) }
