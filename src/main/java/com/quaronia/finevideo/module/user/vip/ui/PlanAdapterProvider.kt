/*
 * A singleton factory that builds a new DialogVipSubscribePlanListAdapter on each call.
 */
package com.quaronia.finevideo.module.user.vip.ui

internal object PlanAdapterProvider : () -> DialogVipSubscribePlanListAdapter {
    override fun invoke() = DialogVipSubscribePlanListAdapter()
}
