// Stand-in for com.drake.net (Net): scope{} runs a block on the main thread in a scope of its own.
package com.drake.net.utils

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineScope

fun scope(block: suspend CoroutineScope.() -> Unit): AndroidScope = AndroidScope().launch(block)
