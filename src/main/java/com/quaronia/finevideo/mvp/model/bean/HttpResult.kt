/*
 * The concrete backend reply. code, costTime and message default to 0, 0 and an empty string.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class HttpResult<T>(
    override val data: T,
    override var code: Int = 0,
    override var costTime: Int = 0,
    override var message: String = ""
) : IHttpResult<T>
