/*
 * Request body with an image string and an attribute flag that defaults to 1.
 */
package com.quaronia.finevideo.module.aieffect.net.bean.detectface

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest(
    val Image: String,
    val NeedFaceAttributes: Int = 1

)
