// Stand-in for the cloud image services' addresses: while the system property app.cloud.base is set, requests to
// Tencent Cloud, Volcengine and Baidu hosts go to that address (BackendServer) instead, path and query kept. So does
// the public address of the object storage that BackendServer is (storage).
package com.quaronia.backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

object CloudRedirect : Interceptor {
    private val hosts = listOf("tencentcloudapi.com", "volcengineapi.com", "baidubce.com")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty("app.cloud.base")?.toHttpUrlOrNull()
        if (base == null || hosts.none { request.url.host.endsWith(it) }) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    /** The storage's public address https://<bucket>.localhost:<port>/<key> (its endpoint is localhost and the port of
     * app.cloud.base) as an address there, or null for any other address. */
    fun storage(address: String): String? {
        val base = System.getProperty("app.cloud.base")?.toHttpUrlOrNull() ?: return null
        val url = address.toHttpUrlOrNull()?.takeIf { it.host.endsWith(".localhost") && it.port == base.port } ?: return null
        return url.newBuilder().scheme(base.scheme).host(base.host).build().toString()
    }
}
