package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A push message; pass_through 0 means it is shown as a notification.
 */
@Keep
data class PushMessageInfo(
    val title: String? = null,
    val content: String? = null,
    val label: String? = null,
    val pushSource: Int = 0,
    var pass_through: Int = 0,
    val responseParams: String? = null,
    var messageId: String? = null,
    var taskId: String? = null
) : Serializable
