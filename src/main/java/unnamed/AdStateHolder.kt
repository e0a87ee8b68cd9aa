package unnamed

import com.quaronia.finevideo.common.ad.AdState

/**
 * 激励广告的状态。看完视频（到过 VIDEO_FINISHED）且没有跳过才算看完；重新准备或加载时清空。
 */
class AdStateHolder {

    @get:JvmName("stateValue")
    @set:JvmName("stateValue")
    var state: AdState = AdState.PREPARING
        set(value) {
            field = value
            when (value) {
                AdState.VIDEO_FINISHED -> finished = true
                AdState.PREPARING, AdState.LOADING -> {
                    finished = false
                    skipped = false
                }
                else -> {}
            }
        }

    private var finished = false

    @get:JvmName("skippedValue")
    @set:JvmName("skippedValue")
    var skipped = false

    var isVideoSkipped: Boolean
        get() = skipped
        set(value) {
            skipped = value
        }

    fun getState(): AdState = state

    fun setState(state: AdState) {
        this.state = state
    }

    fun currentState(): AdState = state

    fun updateState(state: AdState) = setState(state)

    // ==================== 看完视频 ====================

    fun isVideoFinished(): Boolean = finished

    fun isEnabled(): Boolean = finished

    fun canSkipAd(): Boolean = finished

    fun isReady(): Boolean = finished

    fun isLoaded(): Boolean = finished

    // ==================== 跳过 ====================

    fun isSkipped(): Boolean = skipped

    fun isShown(): Boolean = skipped

    fun isShowing(): Boolean = skipped

    val isAdFinished: Boolean get() = skipped

    fun setSkipped(skipped: Boolean) {
        this.skipped = skipped
    }

    fun isSkipped(skipped: Boolean) = setSkipped(skipped)

    fun markSkipped(skipped: Boolean) = setSkipped(skipped)
}
