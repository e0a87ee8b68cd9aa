/*
 * Response pairing an optional list of UploadVideo with a count defaulting to 0.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.db.UploadVideo

@Keep
data class LocalCreationResponse(val videoList: List<UploadVideo>? = null, val count: Int = 0)
