/*
 * Request body holding one non-null templateId on top of BaseRequestData.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class AddPreviewNumRequest(val templateId: String) : BaseRequestData()
