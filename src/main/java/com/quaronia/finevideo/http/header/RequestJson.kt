package com.quaronia.finevideo.http.header

import androidx.annotation.Keep

/**
 * The unified request body: the payload under "data".
 */
@Keep
data class RequestJson<T>(val data: T)
