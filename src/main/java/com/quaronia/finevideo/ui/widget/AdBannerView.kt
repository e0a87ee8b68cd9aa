/*
 * Shows a rotating banner ad inside a custom RelativeLayout. The constructor inflates one of three
 * layouts chosen by an XML attribute. setupBanner passes the current AdInfo to loadAd, which
 * builds an AdWorker whose listener updates the views and reports analytics. Each click reports
 * the clicked ad, moves currentAdIndex forward with wraparound and loads the next ad, so the list
 * cycles one click at a time. Callers should set the page type, title and listeners before
 * setupBanner, because loadAd copies the stat ids and the listener reads the other fields when its
 * events fire.
 */
package com.quaronia.finevideo.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.base.common.ad.SceneAdRequest
import java.util.LinkedHashMap
import unnamed.AdStatReporter
import unnamed.AdWorkerListener
import unnamed.LogUtils
import unnamed.SensorsEventTracker
import unnamed.Utils
import unnamed.showToast

/**
 * The view's context must be an Activity by the time loadAd runs, because the AdWorker is built
 * from it with a cast that throws otherwise.
 */
class AdBannerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var style = STYLE_ONE
    private var bannerTheme: Int? = 1

    private var adList: List<AdInfo>? = null
    private var currentAdIndex = 0
    private var adLoadedCallback: AdLoadedCallback? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var closeClickListener: OnClickListener? = null
    private var pageTitle: String? = null
    private var pageType: Int? = null
    private var statPropertyId = -1
    private var statSourceBanner = -1
    private var adWorker: AdWorker? = null
    /**
     * Set by the first onAdShowed or onAdFailed and never cleared, so AdLoadedCallback hears at
     * most one result per view, even across later rotations.
     */
    private var callbackNotified = false
    init {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.ad_bannerView)
        // Styleable index 2 is the style, 1 the title color and 0 the theme; with no context every
        // value falls back to its default and colorPrimary becomes null.
        style = typedArray?.getInteger(2, STYLE_ONE) ?: STYLE_ONE
        val colorPrimary = typedArray?.getColor(1, resources.getColor(R.color.white))
        bannerTheme = typedArray?.getInteger(0, 1)

        // STYLE_FOUR or any unlisted style inflates nothing, so every findViewCached lookup
        // returns null and the safe-call view updates here and in the listener do nothing.
        when (style) {
            STYLE_ONE -> {
                inflate(context, R.layout.layout_ad_banner_style_one, this)
            }
            STYLE_TWO -> {
                inflate(context, R.layout.layout_ad_banner_style_two, this)
            }
            STYLE_THREE -> {
                inflate(context, R.layout.layout_ad_banner_style_three, this)
            }
        }
        if (colorPrimary != null) {
            (findViewCached(R.id.ad_title) as TextView?)?.setTextColor(colorPrimary)

        }
        typedArray?.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adWorker?.iy7v()
    }

    private val sensorsPropertyId: Int
        /**
         * Maps pageType to the analytics property id; for example PAGE_TYPE_SIX gives 19, and a
         * null or unlisted type gives -1.
         */
        private get() = when (pageType) {
            PAGE_TYPE_THREE -> 11
            PAGE_TYPE_FOUR -> 12
            PAGE_TYPE_FIVE -> 13
            PAGE_TYPE_SIX -> 19
            else -> -1
        }

    private val sourceBanner: Int
        /**
         * Same kind of mapping for the banner source; for example PAGE_TYPE_THREE gives 27, and
         * anything else gives -1.
         */
        private get() = when (pageType) {
            PAGE_TYPE_THREE -> 27
            PAGE_TYPE_FOUR -> 28
            PAGE_TYPE_FIVE -> 29
            PAGE_TYPE_SIX -> 44
            else -> -1
        }

    /**
     * Null or empty lists are ignored, and so is a list whose first item is null. Loading starts
     * at currentAdIndex, which keeps its value across calls unless it is past the end of the new
     * list, in which case it restarts at 0.
     */
    fun setupBanner(adList: List<AdInfo>?) {
        if (isListNotEmpty(adList)) {
            adList!![0] ?: return
            this.adList = adList
            if (currentAdIndex >= adList.size) currentAdIndex = 0
            loadAd(adList[currentAdIndex])
        }
    }

    fun loadAd(adInfo: AdInfo?) {
        // An ad without a redirectUrl is skipped silently, since that string serves as the
        // placement id.
        if (adInfo == null || TextUtils.isEmpty(adInfo.redirectUrl) || context == null) {
            return
        }
        // Both ids are read from pageType here, so a later setPageType only takes effect on the
        // next loadAd, such as the one after a click.
        statPropertyId = sensorsPropertyId
        statSourceBanner = sourceBanner
        val bannerPlacementId = adInfo.redirectUrl
        val worker = AdWorkerParams()
        // The SDK renders into fl_ad, so that container must exist in the inflated layout.
        worker.setBannerContainer(findViewCached(R.id.fl_ad) as FrameLayout?)

        adWorker = AdWorker(context as Activity, SceneAdRequest(bannerPlacementId), worker, object: AdWorkerListener(){
            override fun onAdClicked() {
                LogUtils.logInfo( "AdBannerView onAdClicked")
                // Captured before the index moves, so a click on the ad at index 0 reports
                // position 1.
                val clickedPosition = currentAdIndex + 1
                adList?.let {
                    AdStatReporter.reportAdClick(it.get(currentAdIndex).statAdId)
                    // Wraps around: with three ads, a click at index 2 sets the index back to 0.
                    if (currentAdIndex < it.size - 1) {
                        currentAdIndex++
                    } else {
                        currentAdIndex = 0
                    }
                    // 点击后立即轮播到下一个广告
                    loadAd(it[currentAdIndex])
                }
                // adInfo is still the clicked ad here, not the newly loaded one, so these events
                // describe the click.
                SensorsEventTracker.trackAdImpression(statPropertyId, adInfo.redirectUrl!!, adInfo.id ?: "")

                SensorsEventTracker.templateApplyPage(pageTitle ?: "", adInfo.adName, adInfo.redirectType, clickedPosition, bannerPlacementId, statSourceBanner, adInfo.id)
            }
            override fun onAdFailed(msg: String?) {
                LogUtils.logInfo( "*** onAdFailed msg = $msg")
                if (Utils.isDebugMode) {
                    ("信息流广告下发失败:$msg" + "广告位ID：" + bannerPlacementId).showToast()
                }
                if (!callbackNotified) {
                    callbackNotified = true
                    adLoadedCallback?.onAdStateChanged(false)
                }
                // Sent on every failure, with fixed codes that differ from those sent in
                // onAdLoaded.
                SensorsEventTracker.trackAdLoadResult(statPropertyId, adInfo.redirectUrl!!, adInfo.id ?: "", 0, 1)
            }

            override fun onAdLoaded() {
                LogUtils.logInfo( "AdBannerView onAdLoaded")
                // Only adStyle 0 changes the views: it shows the SDK container and hides the
                // layout's own title, text, cover, confirm button and close icon, which leaves
                // iv_csj_close as the close control.
                if (adInfo.adStyle == 0) {
                    (findViewCached(R.id.ad_rl) as RelativeLayout?)?.setVisibility(View.VISIBLE)
                    (findViewCached(R.id.fl_ad) as FrameLayout?)?.setVisibility(View.VISIBLE)
                    (findViewCached(R.id.ad_title) as TextView?)?.setVisibility(View.GONE)
                    (findViewCached(R.id.ad_content) as TextView?)?.setVisibility(View.GONE)
                    (findViewCached(R.id.ad_conver) as ImageView?)?.setVisibility(View.GONE)
                    (findViewCached(R.id.tv_ad_confrim) as TextView?)?.setVisibility(View.GONE)
                    (findViewCached(R.id.iv_close) as ImageView?)?.setVisibility(View.GONE)
                    (findViewCached(R.id.iv_csj_close) as ImageView?)?.setVisibility(View.VISIBLE)
                    adWorker?.W(ActivityUtils.getTopActivity())
                    SensorsEventTracker.trackAdLoadResult(statPropertyId, adInfo.redirectUrl!!, adInfo.id ?: "", 1, -1)
                } else if (adInfo.adStyle == 1) {

                } else {

                }
            }

            // Close listeners are attached here, so a listener set after the ad shows is applied
            // only on the next show.
            override fun onAdShowed() {
                LogUtils.logInfo( "AdBannerView")
                if (!callbackNotified) {
                    callbackNotified = true
                    adLoadedCallback?.onAdStateChanged(true)
                }
                (findViewCached(R.id.iv_close) as ImageView?)?.setOnClickListener(closeClickListener)
                (findViewCached(R.id.iv_csj_close) as ImageView?)?.setOnClickListener(closeClickListener)
                SensorsEventTracker.trackAdExposure(statPropertyId, adInfo.redirectUrl!!, adInfo.id ?: "")
                // Unlike onAdClicked, this position comes from currentAdIndex at show time.
                SensorsEventTracker.videoEdit(pageTitle ?: "", adInfo.adName, adInfo.redirectType, currentAdIndex + 1, bannerPlacementId, statSourceBanner, adInfo.id)
            }
        })

        adWorker?.y()
    }

    private fun isListNotEmpty(list: List<*>?): Boolean {
        return list != null && !list.isEmpty()
    }

    fun setAdLoadedCallbackListener(adLoadedCallback: AdLoadedCallback) {
        this.adLoadedCallback = adLoadedCallback
    }

    fun setCloseClickListener(closeClickListener: OnClickListener) {
        this.closeClickListener = closeClickListener
    }

    fun setPageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
    }

    fun setPageType(pageType: Int) {
        this.pageType = pageType
    }

    /**
     * Only views that are found get cached, so a missing id is searched again on every call.
     * Cached views stay until clearViewCache, which must be called if the children are replaced.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    interface AdLoadedCallback {
        fun onAdStateChanged(isAdShow: Boolean)
    }

    /**
     * STYLE_FOUR has no layout branch in init, and these PAGE_TYPE values are the only ones
     * sensorsPropertyId and sourceBanner map to real ids.
     */
    companion object {
        const val STYLE_ONE = 1
        const val STYLE_TWO = 2
        const val STYLE_THREE = 3
        const val STYLE_FOUR = 4
        const val PAGE_TYPE_THREE = 3
        const val PAGE_TYPE_FOUR = 4
        const val PAGE_TYPE_FIVE = 5
        const val PAGE_TYPE_SIX = 6
    }
}
