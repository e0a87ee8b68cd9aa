// Stand-in for com.drake.net (Net): the global settings every request starts from.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import unnamed.JsonConverter

object NetConfig {
    lateinit var app: Application
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = JsonConverter()
    var requestInterceptor: RequestInterceptor? = null

    /** [host] is put before request paths that do not start with "http"; [config] builds [okHttpClient]. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
