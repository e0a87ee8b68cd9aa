package com.quaronia.finevideo.module.aieffect.net.bean.detectface

import androidx.annotation.Keep

@Keep
data class TCDetectFaceResponse(
    val Response: TCDetectFaceChildResponse
)
