/*
 * Holds coupon award data. Only awardStatus is required, and the other fields may be null.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class VIPCouponBean(
    val awardStatus: Int,
    val couponMoney: Double?,
    val effectTime: Int?,
    val useCondition: String?
)
