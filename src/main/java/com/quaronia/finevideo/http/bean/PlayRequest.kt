/*
 * Request body with a required videoId and type and a nullable recordId.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class PlayRequest(val videoId: String, val recordId: String?, val type: Int) : BaseRequestData()
