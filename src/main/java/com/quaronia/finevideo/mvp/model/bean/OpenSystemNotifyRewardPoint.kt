/*
 * Reward points for turning on system notifications, 0 by default.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class OpenSystemNotifyRewardPoint(val openSystemNotifyRewardPoint: Int = 0)
