// Stand-in for com.drake.net (Net): RZ0 (the obfuscated name of scope{}) runs a block on the main
// thread in a scope of its own.
package com.drake.net.utils

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineScope

fun RZ0(block: suspend CoroutineScope.() -> Unit): AndroidScope = AndroidScope().launch(block)
