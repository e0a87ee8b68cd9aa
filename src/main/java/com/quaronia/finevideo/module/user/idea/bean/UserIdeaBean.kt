package com.quaronia.finevideo.module.user.idea.bean

import androidx.annotation.Keep

/**
 * The acquisition idea the backend assigned to this user.
 */
@Keep
data class UserIdeaBean(
    val userIdea: Int = 0
)
