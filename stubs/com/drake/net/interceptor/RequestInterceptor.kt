// Stand-in for com.drake.net (Net): sees every request after its block, before it is sent.
package com.drake.net.interceptor

import unnamed.NetRequest

fun interface RequestInterceptor {
    fun interceptor(request: NetRequest)
}
