package com.quaronia.finevideo.mvp.model.bean

/**
 * A reply whose payload is a list page; it has the same shape as HttpResult.
 */
typealias HttpResultList<T> = HttpResult<T>
