package com.quaronia.base.net

import android.app.Application
import com.drake.net.NetConfig
import com.quaronia.backend.CloudRedirect
import unnamed.ApiConfig

/**
 * Sets up the Net requests (scopeNetLife, Post, Get): relative paths go to the app's backend.
 */
object NetHelper {
    fun init(app: Application) {
        NetConfig.initialize(ApiConfig.Instance.getBaseUrl(), app) { addInterceptor(CloudRedirect) }
    }
}
