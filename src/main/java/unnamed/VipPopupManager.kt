/*
 * Decides whether to show a free-VIP offer dialog or a draggable countdown float, depending on an
 * A/B variant value. It then drives the old-customer purchase that follows. The entry points read
 * the variant and the stored timestamps through ABTestHelper. The dialog's agree path opens a
 * five-minute countdown window and shows the float, while its cancel path places a paid order.
 * Order results lead either to a success dialog that clears the float and timer, or to a cancel
 * dialog whose confirm retries the same order.
 */
package unnamed

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.module.freevip.dialog.FreeVipDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.polestar.core.base.services.function.FunctionInnerBuy
import com.polestar.core.base.services.function.common.CommonResp
import kotlin.math.max

object VipPopupManager {
    const val VARIANT_A = 1
    const val VARIANT_B = 2

    /**
     * Shared by the float's countdown, dismissHoverFloat and the success path, so only the most
     * recently started timer can be cancelled through it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Variant B shows the dialog only when shouldDelay is true and the stored last-shown time is
     * not today; otherwise it shows the float while the stored end time is still ahead. Example:
     * with end 10:05 and now 10:03 the float appears, and at 10:06 nothing is shown.
     */
    fun checkFreeVipPopupVariantB(activity: Activity, source: String, shouldDelay: Boolean = false) {
        if (ABTestHelper.getInt("oldUserPurchaseAbValue") != VARIANT_B) {
            return
        }
        if (!DateTimeUtils.isToday(ABTestHelper.getLong("freeVipDialogLastShownTime")) && shouldDelay) {
            showFreeVipDialog(activity, source)
        } else if (System.currentTimeMillis() < ABTestHelper.getLong("freeVipCountDownEndTime")) {
            showHoverFloat(activity, source)
        }
    }

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: VipPopupManager
        get() = this

    /**
     * Passes shouldDelay as false, so this path can only show the float, never the dialog.
     */
    fun checkFreeVipPopup(activity: Activity, source: String) = checkFreeVipPopupVariantB(activity, source)

    /** 付费页未购买关闭后，同解锁弹窗关闭：按变体 B 弹出免费会员弹窗 */
    fun onPayPageClosed(activity: Activity, source: String, shouldFinish: Boolean) =
        checkFreeVipPopupVariantB(activity, source, shouldFinish)

    /**
     * Here a last-shown time that is not today is enough to show the dialog, with no shouldDelay
     * flag; the float is the fallback only on a day the dialog was already shown.
     */
    fun checkFreeVipPopupVariantA(activity: Activity, source: String) {
        if (ABTestHelper.getInt("oldUserPurchaseAbValue") != VARIANT_A) {
            return
        }
        if (!DateTimeUtils.isToday(ABTestHelper.getLong("freeVipDialogLastShownTime"))) {
            showFreeVipDialog(activity, source)
        } else {
            if (System.currentTimeMillis() < ABTestHelper.getLong("freeVipCountDownEndTime")) {
                showHoverFloat(activity, source)
            }
        }
    }

    /**
     * Cancels the timer but keeps its reference; the float is found by the same tag it was shown
     * with.
     */
    fun dismissHoverFloat(source: String) {
        countDownTimer?.cancel()
        EasyFloat.dismiss(source)
    }

    /**
     * The tag is the source, so at most one float exists per source; it also returns early for VIP
     * users or when the payment app package is not installed.
     */
    fun showHoverFloat(activity: Activity, source: String) {
        if (EasyFloat.isShow(source)) {
            return
        }
        if (AppContext.instance.isVipUser()) {
            return
        }
        // if Alipay is not installed, don't show the float
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            return
        }
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        // Example: a 2000 px screen with 80 dp = 240 px gives 760, and the negative y offset lifts
        // the float 760 px up from the bottom-end corner.
        val defaultOffsetY = screenHeight / 2 - SizeUtils.dp2px(80f)
        EasyFloat.with(activity)
            .setTag(source)
            .setLayout(R.layout.layout_free_vip_hover) { view: View ->
                val lavRedpackage = view.findViewById<LottieAnimationView>(R.id.lav_redpackage)
                val tvCountDown = view.findViewById<TextView>(R.id.tv_countdown)
                lavRedpackage.pauseAnimation()
                lavRedpackage.setOnClickListener { showFreeVipDialog(activity, source) }
                val countdownStartTime: Long =
                    ABTestHelper.getLong("freeVipCountDownStartTime")
                val countdownEndTime: Long =
                    ABTestHelper.getLong("freeVipCountDownEndTime")
                // Example: a start of 10:00:00 and an end of 10:05:00 give 300000 ms, a 300-tick
                // countdown. A zero start, or a window of 2000 ms or less, leaves a static float
                // with a paused animation.
                val limitTimeMills = countdownEndTime - countdownStartTime

                if (countdownStartTime > 0 && limitTimeMills > 2000) {
                    countDownTimer = object : CountDownTimer(limitTimeMills, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Ticks can outlive the activity, so UI updates stop once it is
                            // finishing or destroyed.
                            if (activity.isFinishing || activity.isDestroyed) return
                            tvCountDown.text =
                                DateTimeUtils.formatCountDown(millisUntilFinished / 1000)
                            val currentMills: Long = System.currentTimeMillis()
                            // Stores max(stored start, now) + 1000, so the stored start never
                            // moves backward. With a start of 10:00:00 and now at 10:02:30, it
                            // becomes 10:02:31.
                            val startTime: Long =
                                ABTestHelper.getLong("freeVipCountDownStartTime")
                            // Move the stored start time forward by one tick
                            ABTestHelper.putLong(
                                "freeVipCountDownStartTime",
                                max(startTime, currentMills) + 1000
                            )
                        }

                        override fun onFinish() {
                            // Dismisses by tag only while the activity is alive.
                            if (activity.isFinishing || activity.isDestroyed) return
                            EasyFloat.dismiss(source)
                        }
                    }
                    countDownTimer?.start()
                    lavRedpackage.playAnimation()
                }
            }
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(Gravity.END or Gravity.BOTTOM, 0, -defaultOffsetY)
            .show()
    }

    /**
     * Uses the same VIP and installed-package gates as the float, so a VIP user sees neither
     * offer.
     */
    private fun showFreeVipDialog(activity: Activity, source: String) {
        if (AppContext.instance.isVipUser()) {
            return
        }
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            return
        }
        FreeVipDialog(activity,
            source,
            object : FreeVipDialog.Listener {
                override fun onAgree() {
                    val currentMills: Long = System.currentTimeMillis()
                    val startTime: Long =
                        ABTestHelper.getLong("freeVipCountDownStartTime")
                    // The window is written only when the stored start is not today, so agreeing
                    // again on the same day reuses the existing end time instead of granting five
                    // new minutes.
                    if (!DateTimeUtils.isToday(startTime)) {
                        ABTestHelper.putLong(
                            "freeVipCountDownStartTime",
                            currentMills
                        )
                        // 5 × 60 × 1000 = 300000 ms after the moment of agreeing.
                        ABTestHelper.putLong(
                            "freeVipCountDownEndTime",
                            currentMills + 5 * 60 * 1000
                        )
                    }
                    showHoverFloat(activity, source)
                }

                // Declining the free offer goes straight to a paid order for the old-customer
                // commodity.
                override fun onCancel() {
                    purchaseOldUserCommodity(activity, source)
                }
            }).show()
    }

    private fun purchaseOldUserCommodity(activity: Activity, source: String) {
        val originCommodityId: String =
            ABTestHelper.getString("oldUserPurchaseCommodityId")
        val commodityUnitPrice: Double =
            ABTestHelper.getDouble("oldUserPurchaseUnitPrice", 0.0)
        // Returns silently when the commodity id is judged empty or the price is zero or negative,
        // so neither an order nor tracking happens.
        if (PackageIdValidator.isEmptyId(originCommodityId) || commodityUnitPrice <= 0) {
            return
        }
        val orderCfg = FunctionInnerBuy.OrderConfig()
        orderCfg.commodityID = originCommodityId
        orderCfg.commodityNum = 1
        AppContextProvider.get().orderWithCommodity(activity, 2, orderCfg,
            { onSuccess: FunctionInnerBuy.OrderResult? ->
                showBuySuccessDialog(activity, source)
            }, { resp: CommonResp ->
                onOrderFailed(
                    activity,
                    commodityUnitPrice,
                    source,
                    resp
                )
            })
        // Recorded as soon as the order call returns, whatever its later result.
        EventTracker.trackOrderStart("老客户弹窗")
    }

    private fun onOrderFailed(
        activity: Activity,
        commodityUnitPrice: Double,
        source: String,
        resp: CommonResp
    ) {
        // The retry dialog is skipped for a dead activity, but the failure is still tracked and
        // logged below.
        if (!activity.isDestroyed && !activity.isFinishing) {
            BuyVipCancelDialog(activity, object : BuyVipCancelDialog.ConfirmListener {
                override fun onConfirm() {
                    // Confirm reruns the whole purchase, so each failure can offer another retry.
                    purchaseOldUserCommodity(activity, source)
                }
            }, "老客户弹窗").showWithPrice(commodityUnitPrice)
        }
        EventTracker.trackOrderPayment(
            "老客户弹窗",
            false,
            resp.message
        )
        Logger4.log(Log.ERROR, "VipActivity", "下单失败, msg :" + resp.message, null)
    }

    private fun showBuySuccessDialog(activity: Activity, source: String) {
        EventTracker.trackOrderPayment("老客户弹窗", true)
        // Clears the float and its timer so the countdown stops after a successful purchase.
        EasyFloat.dismiss(source)
        countDownTimer?.cancel()
        countDownTimer = null
        BuyVipSuccessDialog(activity, false, BuyVipSuccessListener()).showPopupWindow()
    }

    class BuyVipSuccessListener : BuyVipSuccessDialog.OnConfirmListener {
        override fun onConfirm() {
            // Posts a MessageEvent with code 10002 on the default EventBus for its subscribers.
            EventBus.getDefault().post(MessageEvent<Any>(10002))
        }
    }
}
