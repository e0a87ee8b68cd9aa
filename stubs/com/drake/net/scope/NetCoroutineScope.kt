// Stand-in for com.drake.net (Net): the scope of network work started by scopeNetLife.
package com.drake.net.scope

import kotlinx.coroutines.CoroutineDispatcher

class NetCoroutineScope(dispatcher: CoroutineDispatcher) : AndroidScope(dispatcher)
