package com.quaronia.finevideo.common

import androidx.annotation.Keep

/**
 * 用于标识与哪个tab选中相关
 */
@Keep
class TabSelectEvent(
    val mainTabId: Int,
    val secondTabId: Int,
    val tabListId: String?
)
