package com.quaronia.finevideo.mvp.model.bean

/**
 * A backend reply: code 0 is success, message says why otherwise, data is the payload.
 */
interface IHttpResult<T> {
    val data: T
    var code: Int
    var costTime: Int
    var message: String
}
