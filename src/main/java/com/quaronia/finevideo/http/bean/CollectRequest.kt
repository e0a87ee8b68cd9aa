package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Collects a template (type 0) or cancels its collection (type 1).
 */
@Keep
data class CollectRequest(val templateId: String, val type: Int) : BaseRequestData()
