/*
 * Renders a mixed list of VideoItem entries. Types 1, TYPE_VIDEO and TYPE_BANNER share one
 * cover-card layout, and TYPE_AD rows host an ad. Card rows load the cover, title and view count,
 * send an exposure event tagged with categoryName and the item name, and style the make button by
 * type. Ad rows create one AdWorker per layout position and cache it in adWorkers. Its AdCallback
 * tracks failures and puts loaded content into the row's FrameLayout. When the ad closes or fails,
 * the callback removes the row and clears the cache.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import unnamed.AdStyleRender
import unnamed.AdWorkerListener
import unnamed.BannerData
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ListAdStyleRender
import unnamed.LogUtils

class ImageMattingListAdapter(
    data: MutableList<VideoItem>, private val categoryName: String
) : BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    companion object {
        const val TYPE_VIDEO = 5

        const val TYPE_AD = 2

        const val TYPE_BANNER = 45
    }

    /**
     * Ad workers keyed by the holder's layoutPosition at load time; convert checks it to avoid a
     * second request for a position, and AdCallback reads it when the ad loads.
     */
    private var adWorkers: LongSparseArray<AdWorker> = LongSparseArray()
    /**
     * Invoked through the custom style render factory that loadAd sets on AdWorkerParams,
     * receiving the style id and the container to render into.
     */
    private fun createAdRenderer(
        styleId: Int, context: Context, contentParent: ViewGroup, adData: BannerData
    ): AdStyleRender? {
        return if (styleId == 51) {
            ListAdStyleRender(context, contentParent)
        } else null
        // 仅支持一种定制样式广告，其他样式返回null
    }

    init {
        // Three types map to the same card layout and are handled by one branch of convert; only
        // TYPE_AD uses its own layout.
        addItemType(1, R.layout.item_image_matting)

        addItemType(TYPE_VIDEO, R.layout.item_image_matting)

        addItemType(TYPE_BANNER, R.layout.item_image_matting)

        addItemType(TYPE_AD, R.layout.item_image_matting_list_ad)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            1, TYPE_VIDEO, TYPE_BANNER -> {
                val iv = holder.getView<ImageView>(R.id.iv_cover)
                ImageLoader.loadImageViewLod(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    iv
                )
                holder.setText(com.quaronia.base.R.id.tv_title, item.name)
                // Falls back to the numeric visitCount when visitCountStr is null or empty, e.g.
                // visitCountStr "" with visitCount 1200 shows "1200".
                holder.setText(
                    R.id.item_viewcount,
                    if (TextUtils.isEmpty(item.visitCountStr)) item.visitCount.toString() else item.visitCountStr
                )
                // Joins category and item name with a hyphen, e.g. category "Pets" and name "Cat"
                // give "Pets-Cat".
                val templateNamePath = "$categoryName-${item.name}"
                val videoEffectTrackInfo = VideoEffectTrackInfo(
                    item.templateLockType,//跳转模板的解锁类型
                    "抠图换背景玩法",//模板类型
                    templateNamePath,//如果选择了模板需要上传  模板分类-模板名称
                    "${item.id.orEmpty()}",//模板ID
                    null
                )
                // Fires on every bind, so a card scrolled back into view and rebound sends the
                // exposure event again.
                EventTracker.trackTemplateEvent("列表页抠图素材曝光", videoEffectTrackInfo)
                val makeTv = holder.getView<BLTextView>(R.id.tv_make)
                // Type 1 and the other two card types differ only in button text and solid color;
                // both get white text and an 18dp corner radius.
                if (item.itemType == 1) {
                    makeTv.text = "点击做同款"
                    makeTv.setTextColor(Color.WHITE)
                    makeTv.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#F95B66"))
                        .setCornersRadius(DensityUtils.dpToPx(18f).toFloat())
                        .build()
                } else {
                    makeTv.text = "一键制作"
                    makeTv.setTextColor(Color.WHITE)
                    makeTv.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#4d000000"))
                        .setCornersRadius(DensityUtils.dpToPx(18f).toFloat())
                        .build()
                }
            }

            TYPE_AD -> {
                // Requires the item view's context to be an Activity, since AdWorker takes one;
                // any other context makes this cast throw ClassCastException.
                val activity = holder.itemView.context as Activity

                val flAd = holder.getView<FrameLayout>(com.weitaxj.wtcamera.R.id.fl_ad)
                // A request starts only when no worker is cached for this position or its entry is
                // null, so rebinding the same position reuses the existing worker.
                if (adWorkers.indexOfKey(holder.layoutPosition.toLong()) < 0 || adWorkers[holder.layoutPosition.toLong()] == null) {
                    loadAd(activity, holder, item, flAd)
                }

                val makeTv = holder.getView<TextView>(R.id.tv_make)
            }

            else -> {}
        }
    }

    /**
     * Builds an AdWorker for one ad row, wiring the row's FrameLayout as banner container and an
     * AdCallback bound to this holder, then caches the worker and records the request.
     */
    private fun loadAd(
        activity: Activity, holder: BaseViewHolder, item: VideoItem, flAd: FrameLayout
    ) {
        // redirectUrl is used as the id passed to SceneAdRequest and to the tracking events; a
        // null value becomes an empty id.
        val adId = item.redirectUrl ?: ""
        val adWorkerParams = AdWorkerParams()
        //定制样式回调，自渲染回调
        adWorkerParams.setCusStyleRenderFactory { styleId, context, contentParent, adData ->
            createAdRenderer(
                styleId,
                context,
                contentParent,
                adData
            )
        }
        //轮播广告容器
        adWorkerParams.setBannerContainer(flAd)

        val adWorker = AdWorker(
            activity,
            SceneAdRequest(adId),
            adWorkerParams,
            AdCallback(adId, this, holder, flAd, activity)
        )


        // The worker is cached before the calls below, so a callback that looks it up by position
        // can find it.
        adWorkers.put(holder.layoutPosition.toLong(), adWorker)
        adWorker.y()
        adWorker.trackMGet()
        trackEvent("广告发起请求", adId, null)
    }

    /**
     * Reads the current track info for its templateType and template, passing null for both when
     * there is none.
     */
    private fun trackEvent(eventName: String, adId: String?, msg: String?) {
        val tracker = EventTracker
        tracker.trackAdEvent(
            eventName,
            tracker.getCurrentTrackInfo()?.templateType,
            tracker.getCurrentTrackInfo()?.template,
            adId,
            msg
        )
    }

    /**
     * Tied to one ad row; each callback reads the holder's layoutPosition at the moment it runs,
     * not the position stored when the ad was requested.
     */
    class AdCallback(
        private val adId: String,
        private val adapter: ImageMattingListAdapter,
        private val holder: BaseViewHolder,
        private val flAd: FrameLayout,
        private val activity: Activity,
    ) : AdWorkerListener() {
        override fun onAdShowFailed(error: ErrorInfo?) {
            /*adWorker中的广告展示失败*/

            adapter.trackEvent(
                "广告展示失败",
                adId,
                "code = ${error?.code}, msg = ${error?.message}"
            )

        }

        override fun onAdLoaded() {
            /*adWorker中广告加载完成*/

            LogUtils.log("*** onAdLoaded")
            // Looks up the worker by the holder's current position and does nothing when none is
            // cached, e.g. after a close or failure cleared the map.
            val adWorker = adapter.adWorkers[holder.layoutPosition.toLong()]
            adWorker?.run {
                // Existing content in the ad container is removed before W(activity) is called on
                // the worker.
                flAd.removeAllViews()
                W(activity)
            }
        }

        override fun onAdClosed() {
            /*关闭信息流广告*/

            if (holder.layoutPosition >= 0 && holder.layoutPosition < adapter.itemCount) {
                // The bounds check skips a holder no longer in the list (position -1 or past
                // itemCount); after removal the whole cache is cleared, so ad rows bound later
                // request again.
                adapter.remove(holder.layoutPosition)
                adapter.adWorkers.clear()
            }
        }

        override fun onAdFailed(msg: String?) {
            LogUtils.log("*** onAdFailed msg = $msg  广告位ID：$adId")
            adapter.trackEvent("广告请求失败", adId, msg)
            // Same bounds check and cleanup as onAdClosed, done after the failure message is
            // logged and tracked.
            if (holder.layoutPosition >= 0 && holder.layoutPosition < adapter.itemCount) {
                adapter.remove(holder.layoutPosition)
                adapter.adWorkers.clear()
            }
        }

    }

    /**
     * Returns the category name given at construction.
     */
    fun getCategoryName(): String {
        return categoryName;
    }
}
