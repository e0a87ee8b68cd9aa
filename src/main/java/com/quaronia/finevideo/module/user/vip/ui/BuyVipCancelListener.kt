/*
 * Handles the confirm button of the cancel-payment retention dialog. It first sets the dialog's
 * orderSource and reports a purchase click through the view model. It then either shows a
 * subscription-rule dialog whose confirm action calls callPurchase, or calls callPurchase right
 * away.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import unnamed.ABTestHelper

class BuyVipCancelListener(private val dialog: VipSubscribePlanDialog): BuyVipCancelDialog.ConfirmListener {
    override fun onBuyVipConfirm() {
        dialog.orderSource = "取消支付挽留弹窗"
        dialog.viewModel.reportPurchaseClick()
        // The rule dialog appears only when the first test flag is on and the selected plan has an
        // agreementDto; otherwise the purchase starts directly.
        if (ABTestHelper.isTestEnabled(
                "ABTest-subscribeRuleDialog",
                false
            ) && dialog.viewModel.selectedPlan?.agreementDto != null) {

            dialog.viewModel.selectedPlan?.let {
                // A second flag chooses between the style-B rule dialog and the default one, and
                // both get the same agreementDto.
                if (ABTestHelper.isTestActive(
                        "ABTest-subscribeRuleDialogNewStyle"
                    )) {
                    SubscribeRuleStyleBDialog.show(dialog, BuyVipCancelSubscribeRuleAction1(dialog), it.agreementDto)

                } else {

                    SubscribeRuleDialog.show(dialog, BuyVipCancelSubscribeRuleAction2(dialog), it.agreementDto)
                }

            }

        } else {
            dialog.callPurchase()
        }
    }

}
