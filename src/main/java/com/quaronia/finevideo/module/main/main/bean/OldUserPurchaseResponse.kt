package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * The offer for a returning user: userStatus 1 is an old user.
 */
@Keep
data class OldUserPurchaseResponse(
    val userStatus: Int = 0,
    val commdityId: String? = null,
    val entranceDoc: String? = null,
    val unitPrice: Double = 0.0,
    val makeNum: Int = 0,
    val abValue: Int = 0
)
