/*
 * Immutable holder of two integer settings; @Keep preserves it under shrinking.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

@Keep
data class LoadConfigResponse(
    val appStartVideoTime: Int,
    //新手任务引导页呈现方式
    val newUserGuideViewMode: Int
)
