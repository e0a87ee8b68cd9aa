/*
 * Holds two flags set by the caller and exposes them under many names. Every purchase-group
 * accessor returns hasPurchased and every ad-group accessor returns adWatched. Both flags start
 * false, so a fresh result reports neither.
 */
package unnamed

/**
 * 会员弹窗关闭的原因：已购买会员，或看完激励视频（免费解锁）。都不是则为直接关闭。
 */
class DismissResult {

    var hasPurchased = false

    var adWatched = false

    // ==================== 已购买 ====================

    fun isPurchased(): Boolean = hasPurchased

    fun isVipClicked(): Boolean = hasPurchased

    fun isConfirmed(): Boolean = hasPurchased

    fun isSubscribed(): Boolean = hasPurchased

    /**
     * The JVM getter is named confirmed so that it does not clash with the isConfirmed() function
     * on the JVM.
     */
    @get:JvmName("confirmed")
    val isConfirmed: Boolean get() = hasPurchased

    val isPaid: Boolean get() = hasPurchased

    val isSubscribeSuccess: Boolean get() = hasPurchased

    fun isLoginRequired(): Boolean = hasPurchased

    // ==================== 看完广告 ====================

    fun isAdWatched(): Boolean = adWatched

    fun isVideoWatched(): Boolean = adWatched

    fun isTrialClicked(): Boolean = adWatched

    fun isRetry(): Boolean = adWatched

    fun isTryoutRequested(): Boolean = adWatched

    val isCanceledByUser: Boolean get() = adWatched

    val isCloseByAd: Boolean get() = adWatched

    val isAdFinished: Boolean get() = adWatched
}
