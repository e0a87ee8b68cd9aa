/*
 * Holds details of a VIP order. Price, orderType and paidType are required, and the rest may be
 * null. Serializable lets Java serialization write it.
 */
package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

data class VipLastOrderInfo(
    val price: Double,
    val orderType: String,
    val templateType: String?,
    val template: String?,
    val templateId: String?,
    val lockType: Int?,
    val paidType: String,
    val materialShow: String?,
    val payType: String?
) : Serializable
