/*
 * Request body holding the profile fields a user can edit; nickname and describe must be given,
 * while the avatar and the three place fields may be null.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class UpdateUserRequest(
    val avatarUrl: String?,
    val gender: Int,
    val nickname: String,
    val province: String?,
    val city: String?,
    val district: String?,
    val describe: String
) : BaseRequestData()
