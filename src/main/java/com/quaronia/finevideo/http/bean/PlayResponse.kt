package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Response holding a nullable playAuth string, null unless set.
 */
@Keep
data class PlayResponse(val playAuth: String? = null)
