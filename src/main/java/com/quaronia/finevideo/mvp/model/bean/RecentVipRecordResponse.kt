package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * Recent buyers shown in the scrolling strip of the VIP page.
 */
@Keep
data class RecentVipRecordResponse(val lamps: List<LampsBean> = emptyList()) {
    @Keep
    data class LampsBean(
        val userName: String = "",
        val userHeadUrl: String? = null,
        val timeMinutes: Int = 0,
        val vipPackage: String? = null
    )
}
