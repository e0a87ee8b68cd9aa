/*
 * Shows a finished face-swap image passed in through the intent, lets the user share the result
 * file, and lists recommended videos in a grid below it. loadIntentData copies the image path and
 * template id into the view model, and bindEvents wires the buttons, builds the grid and observes
 * the view model's recommend data. Each recommend response fills both the adapter's list and
 * templateItems. Tapping a grid item goes through ItemClickListener and openDetail to
 * startDetailActivity, which hands the non-ad templateItems to FuseFaceDetailActivity.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceResultBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceResultVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SimpleActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import unnamed.DensityUtils2
import unnamed.EventTracker
import unnamed.ShareHelper

/**
 * 换脸结果页：展示换脸后的作品预览，支持分享。
 */
class FuseFaceResultActivity : BaseVBActivity<ActivityFuseFaceResultBinding, FuseFaceResultVM>() {

    /**
     * Set by initRecommendList, which bindEvents calls before registering the recommend observer,
     * so the observer's safe call finds it set.
     */
    private var adapter: VideoListAdapter? = null
    /**
     * Given to VideoListAdapter as its starting data; this class never adds to it itself.
     */
    private val videoItems: MutableList<VideoItem> = ArrayList()
    /**
     * Holds template copies of recommended items whose itemType is 1 or 3, rebuilt on each
     * non-empty recommend response; startDetailActivity builds the detail list from it.
     */
    private var templateItems: ArrayList<VideoTemplateItem> = arrayListOf()
    /**
     * Read from the intent in bindEvents; it decides whether the home click and the wallpaper-set
     * event are tracked.
     */
    private var wallpaperCompleted: Boolean = false

    override fun loadIntentData() {
        // Without this extra, neither the view model path nor the canvas image is set.
        val imagePath = intent.getStringExtra("ImagePath")
        if (imagePath != null) {
            mViewModel.imagePath = imagePath
            Glide.with(this).asBitmap().load(imagePath).into(mViewBind.ivResultCanvas)
        }
        // A missing template id is stored as an empty string.
        val templateId = intent.getStringExtra("templateId") ?: ""
        mViewModel.templateId = templateId
    }

    override fun bindEvents() {
        wallpaperCompleted = intent.getBooleanExtra("key_make_completed_when_set_wallpaper", false)
        mViewBind.refreshLayout.setEnableRefresh(false)
        // Must run before the observer below is registered, since the observer fills the adapter
        // created here.
        initRecommendList()

        mViewBind.ivCantFindCreation2.setOnClickListener {
            val intent = Intent()
            intent.putExtra("simpleTitle", "我找不到作品呀")
            intent.setClass(this@FuseFaceResultActivity, SimpleActivity::class.java)
            startActivity(intent)
        }

        mViewBind.ivCallHome.setOnClickListener {
            // Asks AppContext to finish activities other than MainActivity; the popup click is
            // tracked only when this page was opened after setting a wallpaper.
            AppContext.instance.finishActivitiesExcept(MainActivity::class.java)
            if (wallpaperCompleted) {
                EventTracker.trackPopupClick(
                    "素材下载/设置壁纸成功页",
                    "返回首页",
                    null,
                    "",
                    EventTracker.getCurrentTrackInfo()
                )
            }
        }

        mViewBind.ivBack.setOnClickListener { finish() }

        val exportSaveTipView = mViewBind.tvExportSaveTip
        // Reads the same extra as wallpaperCompleted, so the tip text changes exactly when that
        // flag is true.
        if (intent.getBooleanExtra("key_make_completed_when_set_wallpaper", false)) {
            exportSaveTipView.text = "桌面壁纸设置成功"
        }

        // Each share button passes a platform code that shareToPlatform maps to one share call;
        // while the view model has no resultPath, the click does nothing.
        mViewBind.ivShareDouyin.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                shareToPlatform(2003, path)
            }
        }
        mViewBind.ivShareKuaishou.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                shareToPlatform(2004, path)
            }
        }
        mViewBind.ivShareWechat.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                shareToPlatform(2001, path)
            }
        }
        mViewBind.ivSharePyq.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                shareToPlatform(2002, path)
            }
        }
        mViewBind.ivShareQq.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                shareToPlatform(2005, path)
            }
        }
        // Uses a general share intent with the share text; unlike the platform buttons, no share
        // event is tracked.
        mViewBind.ivShareMore.setOnClickListener {
            val path = mViewModel.resultPath
            if (path != null) {
                val text = getString(R.string.text_share_video)
                ShareHelper.shareImageViaIntent(this@FuseFaceResultActivity, path, text)
            }
        }

        // A null or empty video list hides the grid and returns early, leaving the earlier
        // templateItems and adapter data as they were.
        mViewModel.recommendLiveData.observe(this) { response ->
            val videos = response.videos
            if (videos == null || videos.isEmpty()) {
                mViewBind.rvBottom.visibility = View.GONE
                return@observe
            }
            // Cleared so that repeated responses replace the templates rather than add to them.
            templateItems.clear()
            val list: MutableList<VideoItem> = ArrayList()
            for (bean in response.videos) {
                val videoTemplates = bean.videoTemplates
                if (videoTemplates != null && videoTemplates.isNotEmpty()) {
                    for (item in bean.videoTemplates) {
                        list.add(item)
                        // Every template goes into the grid, but only types 1 and 3 become
                        // VideoTemplateItems. For example, templates of types 1, 2 and 3 give
                        // three grid items but two entries in templateItems.
                        if (item.itemType == 1 || item.itemType == 3) {
                            val templateItem = VideoTemplateItem()
                            templateItem.exchangeByVideoItem(item)
                            templateItems.add(templateItem)
                        }
                    }
                }
            }
            adapter?.setNewData(list)
            mViewBind.tvRecommendTitle.visibility = View.VISIBLE
            mViewBind.rvBottom.visibility = View.VISIBLE
        }

        // Tracked once each time bindEvents runs, when the page follows a wallpaper setting.
        if (wallpaperCompleted) {
            EventTracker.trackWallpaperSet("素材下载/设置壁纸成功页")
        }
    }

    private fun initRecommendList() {
        // Two columns with 16 dp gaps converted to pixels, and a 4 dp bottom gap.
        mViewBind.rvBottom.setLayoutManager(GridLayoutManager(this, 2))
        val spacing = DensityUtils2.toPx(16, this)
        val decoration = VideoListItemDecoration(spacing, spacing, spacing)
        decoration.setBottomSpacing(DensityUtils2.toPx(4, this))
        mViewBind.rvBottom.addItemDecoration(decoration)
        mViewBind.rvBottom.setHasFixedSize(true)
        mViewBind.rvBottom.setNestedScrollingEnabled(false)
        val adapter = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            "制作完成页-猜你喜欢",
            1
        )
        adapter.isLightTheme = true
        adapter.bindToRecyclerView(mViewBind.rvBottom)
        // The listener keeps references to this adapter and this activity.
        adapter.setOnItemClickListener(ItemClickListener(adapter, this))
        this.adapter = adapter
    }

    class ItemClickListener(
        private val adapter: VideoListAdapter,
        private val activity: FuseFaceResultActivity
    ) : VideoListAdapter.ItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            val items: List<VideoItem> = adapter.data
            // Positions beyond the adapter's current data are ignored.
            if (position <= items.lastIndex) {
                openDetail(activity, items[position])
            }
        }
    }

    private fun shareToPlatform(platform: Int, resultPath: String) {
        // Each code calls one ShareHelper method with the same share text and then tracks the
        // platform name; an unknown code does nothing.
        when (platform) {
            2003 -> {
                ShareHelper.shareImageToDouyin(this, resultPath, getString(R.string.text_share_video))
                trackShare("抖音")
            }
            2004 -> {
                ShareHelper.shareImageToKwai(this, resultPath, getString(R.string.text_share_video))
                trackShare("快手")
            }
            2001 -> {
                ShareHelper.shareImageToWeChat(this, resultPath, getString(R.string.text_share_video))
                trackShare("微信")
            }
            2002 -> {
                ShareHelper.shareImageToWeChatTimeline(this, resultPath, getString(R.string.text_share_video))
                trackShare("朋友圈")
            }
            2005 -> {
                ShareHelper.shareToQQ(this, resultPath, getString(R.string.text_share_video))
                trackShare("QQ")
            }
            2007 -> {
                ShareHelper.shareImageToWeibo(this, resultPath, getString(R.string.text_share_video))
                trackShare("微博")
            }
        }
    }

    /**
     * The share event is sent only when EventTracker has current track info.
     */
    private fun trackShare(platform: String) {
        val trackInfo = EventTracker.getCurrentTrackInfo()
        if (trackInfo != null) {
            EventTracker.trackShare("特效视频点击分享", trackInfo, platform)
        }
    }

    /**
     * Dark status bar colour with light font, and the content fitted to the system windows.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("#151417")
            .fitsSystemWindows(true)
            .init()
    }

    private fun startDetailActivity(item: VideoItem) {
        // This local list shadows the field and drops ad items, so indexes refer to the filtered
        // list.
        val templateItems: MutableList<VideoTemplateItem> = ArrayList()
        for (templateItem in this.templateItems) {
            if (!templateItem.isAdItemType) {
                templateItems.add(templateItem)
            }
        }
        // Finds the tapped item in the filtered list. With filtered [A, B] and item B the index is
        // 1; an item with no template there, such as one of type 2, gives -1, which is still
        // passed on.
        val index = templateItems.indexOfFirst { it.templateId == item.id }

        val intent = Intent()
        intent.putExtra("videoList", ArrayList(templateItems))
        intent.putExtra("categoryName", "制作完成页-猜你喜欢")
        intent.putExtra("itemIndex", index)
        intent.setClass(this@FuseFaceResultActivity, FuseFaceDetailActivity::class.java)
        startActivity(intent)
        // The tapped item becomes the current track info for later tracking calls.
        EventTracker.setCurrentTrackInfo(
            VideoEffectTrackInfo.fromVideoItem(item, "制作完成页-猜你喜欢")
        )
    }

    companion object {
        /**
         * Lets ItemClickListener, which holds only an activity reference, send a tapped item to
         * startDetailActivity.
         */
        fun openDetail(activity: FuseFaceResultActivity, item: VideoItem) {
            activity.startDetailActivity(item)
        }
    }
}
