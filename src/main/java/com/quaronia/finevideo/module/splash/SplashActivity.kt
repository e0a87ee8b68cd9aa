/*
 * Decides which screen follows app launch. On a cold start it waits for privacy consent and
 * channel attribution, loads app and splash configuration through the view model, and then shows a
 * splash ad, a VIP page, a new-user guide or a substitute main screen. On a hot start it goes
 * straight to the splash ad. The view model holds the shared flags (hot start, ad loaded or shown,
 * page resumed, can-jump). The lifecycle callbacks, the ad listener and a single RxJava timeout
 * timer all read and write these flags, and onResume carries out whatever step was deferred while
 * the page was paused.
 */
package com.quaronia.finevideo.module.splash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.NotificationUtils
import com.quaronia.substitute.page.SubstituteMainActivity
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import com.polestar.core.deviceActivate.DeviceActivateBean
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.ABTestHelper
import unnamed.AdWorkerListener
import unnamed.AgreementUrls
import unnamed.AppContextProvider
import unnamed.ChannelReporter
import unnamed.DeviceUtils
import unnamed.EventTracker
import unnamed.LogUtils
import unnamed.Logger4
import unnamed.PrivacyDialogCallback
import unnamed.PrivacyState
import unnamed.SdkInitializer
import java.util.concurrent.TimeUnit

/**
 * CancelAdapt excludes this screen from AutoSize density adaptation, and the Sensors annotation
 * keeps its automatic page-view event from being recorded.
 */
@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {

    private val TAG = "SplashActivity"
    /**
     * Replaced by each loadSplashAd call and released in onDestroy.
     */
    private var adWorker: AdWorker? = null
    /**
     * Pending timeout jump. scheduleJump disposes the old one before arming a new one, so this
     * class holds at most one, and onAdLoaded disposes it so the loaded ad, not the timer, decides
     * when to leave.
     */
    var disposable: Disposable? = null

    override fun initData() {
        // A launch without the extra defaults to false and is treated as a cold start; the ad
        // position below depends on this flag and must be set before loadSplashAd or trackAdEvent
        // read it.
        getViewModel().setFromHotStart(intent.getBooleanExtra("fromHotStart",false))
        getViewModel().setAdPosition(if(getViewModel().isFromHotStart()) "20007" else "20006")
        if (!ABTestHelper.getBoolean("KEY_FIRST_INTO", false)) {
            ABTestHelper.putBoolean("KEY_FIRST_INTO", true)
        }
        // The cold path runs prepareColdStart and then the privacy gate; the hot path skips
        // privacy and configuration and requests the ad at once.
        if (!getViewModel().isFromHotStart()) {
            getViewModel().prepareColdStart()
            checkPrivacyAndStart()
        } else {
            loadSplashAd()
        }
        if (intent.action == "free_vip") {
            EventTracker.trackWidgetClick("卸载挂件点击且进入APP")
        }
        // The progress bar starts on both paths, independent of which branch ran above.
        startProgressAnimation()
    }

    override fun initView() {}

    private fun startProgressAnimation() {
        progressAnimator.start()
    }

    override fun initObservers() {

        // Fires when the app config requested from routeAfterChannel arrives; the value is
        // ignored, and the splash config request it triggers is what drives the ad, VIP and guide
        // observers below.
        getViewModel().appConfigLiveData().observe(this) { _ ->
            if (AgreementUrls.shouldOpenSubstitute()) {
                openSubstituteMain()
            } else {
                getViewModel().requestSplashConfig()
            }
        }

        getViewModel().showAdLiveData().observe(this) { startAd ->
            if (startAd) {
                loadSplashAd()
            }
        }

        getViewModel().showVipLiveData().observe(this) { showVip ->
            if (showVip && !getViewModel().isFromHotStart()) {
                getViewModel().setCanJump(true)
                openVipPage()
            }
        }

        // 新用户引导
        getViewModel().showGuideLiveData().observe(this) { showGuide ->
            if (showGuide) {
                // The guide flag is persisted before the guide starts, and canJump is cleared
                // afterwards so onResume does not treat the page as free to jump.
                ABTestHelper.putBoolean("newUserGuideShown", true)
                AIEffectHairStyleGuideActivity.start2(this, true)
                getViewModel().setCanJump(false)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes open the VIP page only while the view model reports the jump as
        // blocked; only 1029 also re-enables jumping first.
        if (requestCode == 1029) {
            if (getViewModel().isJumpBlocked()) {
                getViewModel().setCanJump(true)
                openVipPage()
            }
        } else if (requestCode == 1034) {
            if (getViewModel().isJumpBlocked()) {
                openVipPage()
            }
        }
    }

    /**
     * Reached when privacy was already agreed, or from either attribution outcome. A cold start
     * with cached app config skips straight to the splash config; otherwise the app config is
     * fetched first and its observer requests the splash config.
     */
    private fun routeAfterChannel() {
        Log.d("aaa", "*** apkChannel = " + AgreementUrls.getApkChannel(this))
        Log.d("aaa", "*** activityChannel = " + AgreementUrls.getActivityChannel())
        Log.d("aaa", "*** isNatureUser = " + AgreementUrls.isNatureUser())

        if (getViewModel().isFromHotStart()) {
            loadSplashAd()
        } else {
            createPushNotificationChannel()
            if (AppContext.getInstance().hasAppConfig()) {
                getViewModel().requestSplashConfig()
            } else {
                getViewModel().requestAppConfig()
            }
        }
    }

    private fun openVipPage() {
        val intent: Intent
        // The two branches differ only in the target activity; the source extra and the popup
        // event are the same.
        if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
            intent = Intent()
            intent.putExtra("key_track_source", "冷启动")
            intent.setClass(this, VipStyleBActivity::class.java)
            startActivity(intent)
        } else {
            intent = Intent()
            intent.putExtra("key_track_source", "冷启动")
            intent.setClass(this, VipActivity::class.java)
            startActivity(intent)
        }
        EventTracker.trackPopupShow(
            "VIP订购弹窗-全屏",
            "冷启动",
            null
        )
    }

    private fun finishProgress() {
        // Acts only while the bar is visible, so repeated calls do nothing; it snaps to 100, hides
        // the bar and stops the animator.
        if (getBinding().pbProgress.isVisible) {
            getBinding().pbProgress.progress = 100
            getBinding().pbProgress.isVisible = false
            progressAnimator.cancel()
        }
    }

    // 超时后若未被拦截则直接进入首页
    private fun scheduleJump(delayMs: Long) {
        // Example: with a 3000 ms timeout and no ad callback, after 3 s the request is marked
        // finished and MainActivity opens unless the view model reports the jump as blocked.
        disposable?.dispose()
        disposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                getViewModel().setAdRequestFinished(true)
                if (!getViewModel().isJumpBlocked()) {
                    navigateToMain()
                }
            }
    }

    private fun navigateToMain() {
        // On a hot start this only finishes, returning to whatever lay beneath. On a cold start
        // every launch extra is copied into the MainActivity intent, plus fromFreeVip for the
        // free_vip action.
        if (!getViewModel().isFromHotStart()) {
            val intent = Intent().putExtras(this@SplashActivity.intent)
            if (this@SplashActivity.intent.action == "free_vip") {
                intent.putExtra("fromFreeVip", true)
            }
            intent.setClass(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    private fun openSubstituteMain() {
        SubstituteMainActivity.start(this@SplashActivity, "1410803")
        finish()
    }

    /**
     * Each ad event is tagged with the current ad position, so the hot and cold splash requests
     * stay distinguishable.
     */
    private fun trackAdEvent(eventName: String, reason: String?) {
        EventTracker.trackSplashAd(
            eventName,
            null,
            null,
            getViewModel().getAdPosition(),
            reason
        )
    }

    private fun checkPrivacyAndStart() {
        // The dialog is skipped only when an activity channel is already stored and consent was
        // given. Only the agree path continues to attribution; the click types below are only
        // tracked and do not navigate.
        if (AgreementUrls.getActivityChannel().isNotEmpty() && PrivacyState.getInstance().isAgreed()) {
            routeAfterChannel()
        } else {
            Logger4.log(3, TAG, "活动渠道为空, 判断是否展示过隐私弹窗", null)
            AppContextProvider
                .showPrivacyDialog(this,object : PrivacyDialogCallback {
                    override fun onAgree() {
                        Logger4.log(3, TAG, "隐私弹窗点击同意", null)
                        AppContextProvider.setPrivacyDialogPending(this@SplashActivity.application, false)
                        // Attribution starts only after the pending-dialog flag is cleared and the
                        // post-privacy SDK setup has run.
                        SdkInitializer.initAfterPrivacy()
                        startAttribution()
                    }

                    override fun onButtonClick(clickType: Int) {
                        // Click types other than 0, 1 and 2 are ignored.
                        when (clickType) {
                            0 -> EventTracker.trackPrivacyAgree()
                            1 -> EventTracker.trackPrivacyDisagree(true)
                            2 -> EventTracker.trackPrivacyDisagree(false)
                        }
                    }
                })

        }
    }

    private fun startAttribution() {
        Logger4.log(4, TAG, "执行商业化归因流程", null)
        // Success needs a non-empty activityChannel, which is stored together with the nature-user
        // flag. On failure the package channel is stored as the activity channel instead. Both
        // outcomes continue through routeAfterChannel before tracking the result.
        AppContextProvider.requestDeviceActivate(1) { result: DeviceActivateBean? ->
            if (result != null && !result.activityChannel.isNullOrEmpty()) {
                LogUtils.i(
                    TAG,
                    "商业化归因完成, 归因结果 ->activityChannel = " + result.activityChannel +
                        ", androidId = " + DeviceUtils.getAndroidId(this) +
                        ", isNatureChannel = " + result.isNatureChannel
                )
                Logger4.log(3, TAG, "商业化归因完成，是否自然量: isNatureChannel = " + result.isNatureChannel, null)
                AgreementUrls.setActivityChannel(result.activityChannel ?: "")
                ChannelReporter.updateActivityChannel(result.activityChannel ?: "")
                AgreementUrls.setNatureUser(result.isNatureChannel)
                routeAfterChannel()
                EventTracker.trackAttributionResult("截止归因成功")
            } else {
                AgreementUrls.setActivityChannel(AgreementUrls.getApkChannel(this))
                LogUtils.d(
                    TAG,
                    "商业化归因失败, result = " + result + "; 以包Channel[" +
                        AgreementUrls.getActivityChannel() + "]作为归因渠道"
                )
                routeAfterChannel()
                EventTracker.trackAttributionResult("截止归因失败")
            }
        }
    }

    private fun loadSplashAd() {
        val params = AdWorkerParams().apply {
            // The splash ad renders into flStartAdContainer.
            setBannerContainer(getBinding().flStartAdContainer)
        }
        adWorker = AdWorker(this, SceneAdRequest(getViewModel().getAdPosition()), params, adListener)
        adWorker?.y()
        adWorker?.trackMGet()
        trackAdEvent("广告发起请求", null)
        // The timeout is armed right after the request, so a missing ad callback still moves the
        // app on.
        scheduleJump(getViewModel().getAdTimeout())
    }


    /**
     * Shared by every AdWorker this screen creates; all decisions go through the view model flags,
     * not local state.
     */
    private val adListener = object : AdWorkerListener() {


        override fun onAdLoaded() {
            LogUtils.d(TAG, "开屏广告加载成功 onAdLoaded")
            if (!getViewModel().isFromHotStart()) {
                AppContextProvider.onSplashAdResult()
            }
            // The timer is cancelled so it cannot navigate while a loaded ad waits. The ad is
            // shown only if it has not been shown yet and the page is resumed; otherwise onResume
            // shows it later.
            disposable?.dispose()
            getViewModel().setAdLoaded(true)
            getBinding().flStartAdContainer.removeAllViews()
            if (getViewModel().isAdLoaded() && !getViewModel().isAdShown() && getViewModel().isPageResumed()) {
                adWorker?.W(this@SplashActivity)
            }
        }


        override fun onAdClosed() {
            LogUtils.d(TAG, "开屏广告关闭 onAdClosed")
            // The isFinishing check keeps close and video-finish from both navigating when both
            // fire.
            if (!isFinishing) navigateToMain()
        }

        override fun onVideoFinish() {
            LogUtils.d(TAG, "开屏广告 onVideoFinish")
            if (!isFinishing) navigateToMain()
        }


        override fun onAdShowed() {
            LogUtils.d(TAG, "开屏广告展示 onAdShowed")
            // Clearing loaded and canJump stops onResume from showing the ad again or jumping away
            // while it is on screen; hiding the background lets the ad show through.
            AppContext.getInstance().setLastSplashAdShowTime(System.currentTimeMillis())
            getViewModel().setAdRequestFinished(true)
            getViewModel().setCanJump(false)
            getViewModel().setAdLoaded(false)
            getViewModel().setAdShown(true)
            getBinding().ivBackground.isVisible = false
        }

        override fun onAdFailed(message: String?) {
            // Like onAdLoaded, this reports the splash result only on a cold start, then uses the
            // same loaded and resumed check as onAdShowFailed before leaving for MainActivity.
            if (!getViewModel().isFromHotStart()) {
                AppContextProvider.onSplashAdResult()
            }
            trackAdEvent("广告请求失败", message)
            LogUtils.d(TAG, "开屏广告 onAdFailed, msg = $message")
            getViewModel().setAdRequestFinished(true)
            getViewModel().setAdLoaded(false)
            if (!getViewModel().isAdLoaded() || getViewModel().isPageResumed()) {
                navigateToMain()
            }

        }

        override fun onAdShowFailed(errInfo: ErrorInfo?) {
            trackAdEvent(
                "广告展示失败",
                "code = " + errInfo?.code + ", msg = " + errInfo?.message
            )
            // Marking the request finished and clearing the loaded flag keeps onResume from trying
            // to show this ad again.
            getViewModel().setAdRequestFinished(true)
            getViewModel().setAdLoaded(false)
            if (!getViewModel().isAdLoaded() || getViewModel().isPageResumed()) {
                navigateToMain()
            }
        }
    }

    private fun createPushNotificationChannel() {
        // Notification channels exist only on API 26 and above, and this channel is created only
        // where Heytap push is supported; its id is "1000" with high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            HeytapPushManager.isSupportPush(this)
        ) {
            val appName = AppContext.getInstance().getString(R.string.app_name)
            NotificationUtils(this@SplashActivity)
                .createNotificationChannel("1000", "$appName" + "通知", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is disposed so it cannot call navigateToMain after the activity is gone.
        adWorker?.iy7v()
        disposable?.dispose()
        finishProgress()
    }

    override fun onPause() {
        super.onPause()
        // While paused, onAdLoaded holds the ad back and onResume shows it later.
        getViewModel().setPageResumed(false)
    }

    override fun onResume() {
        super.onResume()
        getViewModel().setPageResumed(true)
        // Order matters: a loaded ad waiting to be shown wins, then a due jump; otherwise jumping
        // is re-enabled for later callbacks.
        when {
            getViewModel().isAdLoaded() && getViewModel().shouldShowAdOnResume() -> {
                getViewModel().setCanJump(false)
                adWorker?.W(this@SplashActivity)
            }
            getViewModel().shouldJump() -> navigateToMain()
            else -> getViewModel().setCanJump(true)
        }
    }


    /**
     * Lazy, so the timeout is read at the first start in initData. The bar runs from 5 to 100 over
     * that same timeout, and with 3000 ms it fills about when scheduleJump's timer fires.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(5, 100).apply {
            duration = getViewModel().getAdTimeout()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                getBinding().pbProgress.progress = valueAnimator.animatedValue as Int
            }
        }
    }
}
