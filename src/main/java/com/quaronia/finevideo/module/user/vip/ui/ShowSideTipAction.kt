/*
 * Shows a side tip under a fixed tag or removes it when isAdClosed is true. On the showing path it
 * does not remove the tip itself.
 */
package com.quaronia.finevideo.module.user.vip.ui

import unnamed.FloatTipManager
import unnamed.StringUtils2

internal suspend fun showAdSideTip(
    dialog: VipSubscribePlanDialog,
    isAdClosed: Boolean,
) {
    val tag = "${VipSubscribePlanDialog.Companion.javaClass.simpleName}-SideTip"
    if (isAdClosed) {
        FloatTipManager.removeTip(tag)
        return
    }
    // If StringUtils2.isNotEmpty rejects dialog.adTipsText, the fixed please-wait message is shown
    // instead.
    FloatTipManager.showTip(
        dialog.adTipsText.takeIf {
            StringUtils2.isNotEmpty(
                it
            )
        } ?: "努力制作视频中，请稍等",
        tag
    )
}
