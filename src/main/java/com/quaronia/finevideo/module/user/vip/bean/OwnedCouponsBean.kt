/*
 * Pairs a coupon list, which may be null, with an integer hasCoupon value.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class OwnedCouponsBean(
    val couponseListDtos: List<CouponseDtos>?,
    val hasCoupon: Int
)
