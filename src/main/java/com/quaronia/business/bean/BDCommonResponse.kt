package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * Reply of a Baidu image-process call: the result image, or the error fields.
 */
@Keep
data class BDCommonResponse(
    val image: String? = null,
    val error_code: Int? = null,
    val error_msg: String? = null,
    val log_id: Long? = null
)
