/*
 * Shows a floating tip under a fixed tag, or removes it when isAdClosed is true. It shows the
 * "video in progress, don't touch the screen" message for 2.5 seconds and then removes it. The tip
 * is built with the dialog's context for layout and an inflater from the top activity.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import unnamed.FloatTipManager
import unnamed.TipViewFactory

internal suspend fun showAdCenterTip(
    dialog: VipSubscribePlanDialog,
    isAdClosed: Boolean,
) {
    // The companion's simple name is "Companion", so the tag is "Companion-CenterTip". The side
    // tip shares that prefix, and the two tags differ only by suffix.
    val tag = "${VipSubscribePlanDialog.Companion.javaClass.simpleName}-CenterTip"
    if (isAdClosed) {
        FloatTipManager.removeTip(tag)
        return
    }
    val layoutParams = TipViewFactory.createLayoutParams(dialog.requireContext())
    val layoutInflater = LayoutInflater.from(ActivityUtils.getTopActivity())
    val tipView = TipViewFactory.createView(
        layoutInflater,
        "视频制作中\n请勿触碰屏幕"
    )
    FloatTipManager.addTip(tag, tipView, layoutParams)
    // If the coroutine is cancelled during this delay, removeTip below does not run, and the tip
    // stays until a call with isAdClosed true removes it.
    delay(2500L)
    FloatTipManager.removeTip(tag)
}
