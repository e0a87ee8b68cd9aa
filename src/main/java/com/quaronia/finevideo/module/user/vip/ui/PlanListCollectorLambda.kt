/*
 * Suspends while the view model's banners flow feeds PlanListCollector, returning only when that
 * flow completes or the calling coroutine is cancelled.
 */
package com.quaronia.finevideo.module.user.vip.ui

internal suspend fun collectPlanList(dialog: VipSubscribePlanDialog) {
    dialog.viewModel.banners.collect(PlanListCollector(dialog))
}
