// Stand-in for the ad SDK (com.polestar.core): its listener adapter (IAdListener2 with empty
// callbacks); callers override the ones they need.
package unnamed

import com.polestar.core.adcore.core.bean.ErrorInfo

open class AdWorkerListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(msg: String?) {}
    open fun onAdClicked() {}
    open fun onAdShowed() {}
    open fun onAdShowFailed() {}
    open fun onAdShowFailed(errorInfo: ErrorInfo?) {}
    open fun onAdClosed() {}
    open fun onVideoFinish() {}
    open fun onRewardFinish() {}
    open fun onSkippedVideo() {}
}
