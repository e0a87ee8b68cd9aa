/*
 * Router-provided service that exposes an OkHttp interceptor for debugging.
 */
package com.quaronia.router.service

import com.alibaba.android.arouter.facade.template.IProvider
import okhttp3.Interceptor

/**
 * 调试部分的接口定义
 */

interface IDebugService : IProvider {

    val debugInterceptor: Interceptor
}
