package com.quaronia.finevideo.http.header

import androidx.annotation.Keep

/**
 * Base of every backend request body; a plain instance sends an empty object.
 */
@Keep
open class BaseRequestData
