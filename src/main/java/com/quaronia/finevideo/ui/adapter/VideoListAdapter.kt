/*
 * Binds a multi-type video template list and loads ads into some rows. Registered types 1, 3, 5
 * and 45 share the caller's layout and show a cover, tag, use count, title, view count and click
 * handling. Types 2 and 7 use the ad layout, but convert only loads ads for type 2. convert starts
 * each ad load on first bind and keeps its AdWorker in adWorkers, keyed by layout position, so
 * later binds skip it. Ad callbacks remove failed or closed rows. Exposure events are sent once
 * per layout position, through trackedPositions. destroyAdWorkers should run when the list is
 * finished.
 */
package com.quaronia.finevideo.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AdWorkerListener
import unnamed.ArrowAnimator
import unnamed.CustomAdRenderer
import unnamed.CustomAdView
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.LogUtils
import unnamed.NativeAdData
import unnamed.SensorsEventTracker
import unnamed.TextUtils2

/**
 * 视频列表
 */
class VideoListAdapter(
    layoutResId: Int,
    data: List<VideoItem>?,
    val categoryName: String?,
    val templateSource: Int = -1,
    val isFaceTemplate: Boolean = false,
    val tabIndex: Int = 0
) : BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {
    /**
     * Layout positions that have already sent exposure events. Because keys are positions, a row
     * that moves to a tracked position after a removal is not reported.
     */
    var trackedPositions = LongSparseArray<Boolean>()
    /**
     * Calls iy7v on every stored non-null worker, then empties the map so a later bind starts
     * fresh loads.
     */
    fun destroyAdWorkers() {
        if (adWorkers.size() > 0) {
            for (i in 0 until adWorkers.size()) {
                if (adWorkers.valueAt(i) != null) {
                    adWorkers.valueAt(i).iy7v()
                }
            }
            adWorkers.clear()
        }
    }

    /**
     * Ad workers keyed by the layout position of their row at request time. It is read by convert
     * to avoid duplicate loads and by onAdLoaded to find the worker.
     */
    private val adWorkers = LongSparseArray<AdWorker>()
    private fun loadAd(
        activity: Activity,
        holder: BaseViewHolder,
        item: VideoItem,
        adContainerView: FrameLayout
    ) {
        // A null redirectUrl gives an empty place id, which is still sent in the request and the
        // tracking events.
        val adPlaceId = item.redirectUrl ?: ""
        val adapter = this@VideoListAdapter
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setCusStyleRenderFactory { type, context, parentView, data ->
            createCustomAdView(
                type,
                context,
                parentView,
                data
            )
        }
        adWorkerParams.setBannerContainer(adContainerView)
        val adWorker = AdWorker(
            activity, SceneAdRequest(adPlaceId), adWorkerParams,
            object : AdWorkerListener() {
                override fun onAdClosed() {
                    // layoutPosition is -1 once the holder is no longer laid out, so the range
                    // check stops remove from getting an invalid index.
                    if (holder.layoutPosition < 0 || holder.layoutPosition >= adapter.itemCount) {
                        return
                    }
                    adapter.remove(holder.layoutPosition)
                    // Removing a row shifts later positions, so old keys no longer match. Clearing
                    // all entries lets the rows that remain request again on their next bind.
                    adapter.adWorkers.clear()
                }

                override fun onAdLoaded() {
                    LogUtils.d("*** onAdLoaded")
                    // The worker is looked up by the holder's current position. The container is
                    // emptied only if a worker is stored there.
                    val adWorker =
                        adapter.adWorkers[holder.layoutPosition.toLong()]
                    if (adWorker != null) {
                        adContainerView.removeAllViews()
                        adWorker.W(activity)
                    }
                }

                override fun onAdFailed(msg: String?) {
                    LogUtils.d("*** onAdFailed msg = $msg" + "  广告位ID：" + adPlaceId)
                    trackAdEvent("广告请求失败", adPlaceId, msg)
                    if (holder.layoutPosition < 0 || holder.layoutPosition >= adapter.itemCount) {
                        return
                    }
                    adapter.remove(holder.layoutPosition)
                    adapter.adWorkers.clear()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackAdEvent(
                        "广告展示失败",
                        adPlaceId,
                        "code = " + errorInfo?.code + ", msg = " + errorInfo?.message
                    )
                }
            })
        // The worker is stored before y() is called, so a load callback can find it under this
        // key.
        adWorkers.put(holder.layoutPosition.toLong(), adWorker)
        adWorker.y()
        adWorker.trackMGet()
        //调用数据上报
        trackAdEvent("广告发起请求", adPlaceId)
    }

    /**
     * 创建样式
     */
    private fun createCustomAdView(
        type: Int, context: Context?, parentView: ViewGroup,
        adData: NativeAdData?
    ): CustomAdRenderer? {
        // Only render type 51 gets the custom view. Returning null for other types leaves the
        // rendering to AdWorker.
        if (type == 51) {
            return CustomAdView(context, parentView)
        }
        return null
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val imageView: ImageView? = holder.getView(R.id.item_cover)
        if (imageView != null) {
            // Clearing the Glide request on recycle stops a late cover load from landing in a view
            // that is rebound to another item.
            Glide.with(imageView.context).clear(imageView)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.getItemType()) {
            TYPE_CAMERA,
            TYPE_NORMAL,
            TYPE_CAMERA_EXTRA,
            TYPE_SPECIAL -> {
                val coverImage = holder.getView<ImageView>(R.id.item_cover)
                val tvCount: TextView? = holder.getView(R.id.tv_use_count)
                if (item.getItemType() == TYPE_CAMERA || item.getItemType() == TYPE_CAMERA_EXTRA) {
                    // With BaseViewHolder.setGone, true shows the view, so fl_camera is visible
                    // only for TYPE_CAMERA_EXTRA and hidden for TYPE_CAMERA.
                    holder.setGone(R.id.fl_camera, item.getItemType() == TYPE_CAMERA_EXTRA)
                }
                holder.setGone(R.id.iv_tag_new, item.latest)
                if (TextUtils.isEmpty(item.tag)) {
                    holder.setGone(R.id.item_tag, false)
                } else {
                    holder.setText(R.id.item_tag, item.tag)

                    holder.setGone(R.id.item_tag, true)
                    val itemV = holder.getView<TextView>(R.id.item_tag)
                    // 指定的背景色优先级更高
                    if (!TextUtils.isEmpty(item.tagColor) && item.tagColor?.length == 7) {
                        itemV.setBackgroundResource(R.drawable.bg_home_common_tag_shape)
                        (itemV.background.mutate() as GradientDrawable).setColor(Color.parseColor(item.tagColor))
                    } else if (item.tag == "VIP") {
                        itemV.setBackgroundResource(R.drawable.bg_home_vip_tag_shape)
                    } else {
                        itemV.setBackgroundResource(R.drawable.bg_home_common_tag_shape)
                    }
                }
                //使用数量控制
                if (TextUtils2.isNotEmpty(item.tempUseNumStr)) {
                    tvCount?.text = item.tempUseNumStr
                    tvCount?.visibility = View.VISIBLE
                } else {
                    tvCount?.visibility = View.GONE
                }
                ImageLoader.loadWebpOrFallback(
                    holder.itemView.context, tabIndex, item.coverUrl, item.coverGifUrl, coverImage
                )
                // Only the light theme changes these colors and the icon. Otherwise the layout's
                // own styling applies.
                if (isLightTheme) {
                    holder.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, R.color.white))
                    holder.setTextColor(
                        R.id.item_viewcount,
                        ContextCompat.getColor(mContext, R.color.white_40)
                    )
                    ArrowAnimator
                        .applyIcon(mContext, R.mipmap.ic_view_count_black, holder.getView<View>(R.id.item_viewcount) as TextView)
                }
                holder.setText(R.id.item_title, item.name)
                // visitCountStr takes priority over visitCount. For example, an empty string with
                // visitCount 1200 shows "1200".
                if (TextUtils.isEmpty(item.visitCountStr)) {
                    holder.setText(R.id.item_viewcount, item.visitCount.toString())
                } else {
                    holder.setText(R.id.item_viewcount, item.visitCountStr)
                }
                // Tracking is off while templateSource is negative, which is the default -1. Each
                // position is reported at most once.
                if (trackedPositions.indexOfKey(holder.layoutPosition.toLong()) < 0 && templateSource >= 0) {
                    // TYPE_NORMAL maps to 4 and TYPE_CAMERA_EXTRA to 6. TYPE_CAMERA and
                    // TYPE_SPECIAL keep 1.
                    var subType = 1
                    when (item.getItemType()) {
                        TYPE_NORMAL -> subType = 4
                        TYPE_CAMERA_EXTRA -> subType = 6
                        else -> {
                        }
                    }
                    EventTracker
                        .trackMaterialExposure(
                            "列表页AI换脸素材曝光",
                            VideoEffectTrackInfo.fromVideoItem(item, categoryName ?: "")
                        )
                    SensorsEventTracker.creationHome(
                        item.id, // 模板 ID
                        subType,
                        categoryName, // 模板分类
                        item.name, // 模板名
                        holder.layoutPosition, // 模板位置
                        item.templateLockType,
                        templateSource
                    )
                    trackedPositions.put(holder.layoutPosition.toLong(), true)
                }

                // The listener is attached only if one is set at bind time. The position is read
                // when the click happens, not when the row is bound.
                if (itemClickListener != null) {
                    val clickListener: View.OnClickListener = object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(v: View) {
                            run {
                                itemClickListener?.onItemClick(holder.itemView, holder.layoutPosition)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                    coverImage.setOnClickListener(clickListener)
                    holder.itemView.setOnClickListener(clickListener)
                }
            }
            TYPE_AD -> {

                val context = holder.itemView.context
                val activity = context as Activity
                val adView = holder.getView<FrameLayout>(com.weitaxj.wtcamera.R.id.fl_ad)
                // An ad row that already has a stored worker at this position is not requested
                // again when it is rebound.
                if (adWorkers.indexOfKey(holder.layoutPosition.toLong()) >= 0
                    && adWorkers[holder.layoutPosition.toLong()] != null
                ) {
                    return
                }
                loadAd(activity, holder, item, adView)
            }
            else -> {}
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Set through setOnItemClickListener before rows are bound, so that convert attaches click
     * handlers.
     */
    var itemClickListener: ItemClickListener? = null
    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    var isLightTheme = false

    /**
     * Adds the template type and template from EventTracker.currentTrackInfo to each ad event.
     * Both are null when there is no current info.
     */
    private fun trackAdEvent(message: String?, id: String?, reason: String? = null) {
        val tracker = EventTracker
        tracker.trackAdEvent(
            message,
            tracker.currentTrackInfo?.templateType,
            tracker.currentTrackInfo?.template,
            id,
            reason
        )
    }

    /**
     * Type ids come from VideoItem.getItemType(). TYPE_PLACEHOLDER and TYPE_TEMPLATE_ALT get no
     * layout in init and are not handled by convert.
     */
    companion object {
        const val TYPE_PLACEHOLDER = 17
        const val TYPE_CAMERA = 1
        const val TYPE_AD = 2
        const val TYPE_NORMAL = 3
        const val TYPE_CAMERA_EXTRA = 5
        const val TYPE_SPECIAL = 45
        const val TYPE_TEMPLATE_ALT = 6
        const val TYPE_AD_FEED = 7
    }

    /**
     * The four content types share one layout. Both ad types share item_video_list_ad, which must
     * contain fl_ad.
     */
    init {
        addItemType(TYPE_CAMERA, layoutResId)
        addItemType(TYPE_NORMAL, layoutResId)
        addItemType(TYPE_CAMERA_EXTRA, layoutResId)
        addItemType(TYPE_SPECIAL, layoutResId)
        addItemType(TYPE_AD, R.layout.item_video_list_ad)
        addItemType(TYPE_AD_FEED, R.layout.item_video_list_ad)
    }

    private var displayMode = 1

    private var pageName: String? = "首页"
    private var pageSource = 4

    /**
     * 设置页面信息
     *
     * @param displayMode 模板展示形式
     * @param pageName 页面名称
     * @param pageSource 页面来源
     */
    fun setPageInfo(displayMode: Int, pageName: String?, pageSource: Int) {
        // Stores the display mode, page name and page source. Calling this replaces the defaults
        // of mode 1, "首页" and source 4.
        this.displayMode = displayMode
        this.pageName = pageName
        this.pageSource = pageSource
    }

}
