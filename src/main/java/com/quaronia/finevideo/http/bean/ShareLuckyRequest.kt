/*
 * Request body where both id and shareType may be null.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class ShareLuckyRequest(val id: String?, val shareType: String?) : BaseRequestData()
