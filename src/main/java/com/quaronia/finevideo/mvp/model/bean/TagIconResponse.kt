package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * The main screen tabs; redPointId marks a tab that may show a red point.
 */
@Keep
data class TagIconResponse(val list: List<DataBean> = emptyList()) {
    @Keep
    data class DataBean(
        val afterTabIcon: String? = null,
        val beforeTabIcon: String? = null,
        val sort: Int = 0,
        val tabName: String? = null,
        val composeName: String? = null,
        val redirectUrl: String? = null,
        val tabType: Int = 0,
        val redPointId: String? = null,
        val isHidden: Int = 0
    )
}
