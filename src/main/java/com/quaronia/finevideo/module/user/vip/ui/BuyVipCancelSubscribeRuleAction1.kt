/*
 * A function object that starts the purchase through the dialog's callPurchase each time it is
 * invoked.
 */
package com.quaronia.finevideo.module.user.vip.ui

class BuyVipCancelSubscribeRuleAction1(
    private val dialog: VipSubscribePlanDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.callPurchase()
    }
}
