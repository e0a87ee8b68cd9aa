// Stand-in for com.drake.net (Net): the Deferred a request returns.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(deferred: Deferred<M>) : Deferred<M> by deferred
