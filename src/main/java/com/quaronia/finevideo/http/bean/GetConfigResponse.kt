/*
 * Response with one value string whose constructor default is empty.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class GetConfigResponse(val value: String = "")
