/*
 * Routes every entry point to VipPopupManager.checkFreeVipPopupVariantA with only the activity and
 * source. The shouldDelay, isDialog and shouldFinish arguments are accepted but not passed on, so
 * callers cannot change behaviour through them. instance refers to the object itself.
 */
package unnamed

import android.app.Activity

/**
 * 老用户免费会员弹窗的 A 组（VipPopupManager 负责 B 组）：页面曝光、付费页关闭时按 A 组规则
 * 弹出免费会员弹窗或恢复悬浮窗；不在 A 组时不做任何事。
 */
object ExposureTracker {

    @JvmField
    val instance: ExposureTracker = this

    fun trackExposure(activity: Activity, source: String) = VipPopupManager.checkFreeVipPopupVariantA(activity, source)

    fun reportPage(activity: Activity, source: String) = trackExposure(activity, source)

    fun checkFreeVipPopup(activity: Activity, source: String) = trackExposure(activity, source)

    fun checkFreeVipPopupVariantB(activity: Activity, source: String, shouldDelay: Boolean = false) = trackExposure(activity, source)

    fun trackPopupExposure(activity: Activity, source: String, isDialog: Boolean) = trackExposure(activity, source)

    fun trackPopupExpose(activity: Activity, source: String, isDialog: Boolean) = trackExposure(activity, source)

    fun onPayPageClosed(activity: Activity, source: String, shouldFinish: Boolean) = trackExposure(activity, source)
}
