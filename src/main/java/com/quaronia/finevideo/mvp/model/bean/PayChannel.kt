package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * channelCode 1 is Alipay, 2 WeChat.
 */
@Keep
data class PayChannel(val channelCode: Int = 0) : Serializable
