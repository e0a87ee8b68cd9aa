/*
 * Holds one coupon's data. Only id and the numeric fields are required; the text fields may be
 * null.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class CouponseDtos(
    val id :String,
    val couponMoney: Int,
    val couponName: String?,
    val description: String?,
    val effectTime: String?,
    val useCondition: String?,
    val useStatus: Int,
    val useLimitMoney: Double
)
