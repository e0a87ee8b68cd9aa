/*
 * Holds one access token string, defaulting to empty when absent.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep

@Keep
data class BDAccessTokenBean(
    val accessToken: String = ""
)
