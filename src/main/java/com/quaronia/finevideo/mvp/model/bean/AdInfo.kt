package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * An ad placement; redirectUrl holds the placement id.
 */
@Keep
data class AdInfo(
    val id: String? = null,
    val adName: String? = null,
    val redirectUrl: String? = null,
    val redirectType: Int = 0,
    val adStyle: Int = 0,
    val statAdId: String? = null
)
