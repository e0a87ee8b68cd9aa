/*
 * Shows one category's video templates in a two-column grid, loads them page by page through
 * VideoPresenter, and sends clicks to detail screens or to tab switches. initData finds the
 * RecyclerView, then initViews reads the arguments, wires the adapter and the refresh layout, and
 * asks for page 1. For category type 10, the request is built from recent local upload records;
 * other types page by classify id. Results come back in onResult, which replaces or appends
 * adapter data according to the shared `page` counter and copies face templates into
 * videoTemplateItems. Both load-more listeners and onError change that same counter.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailActivity
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.OpenSystemNotifyRewardPoint
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.GridItemDecoration
import com.quaronia.finevideo.ui.widget.dialog.TipDialog
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.fragment_video_list_new.*
import org.litepal.LitePal
import unnamed.ABTestHelper
import unnamed.CustomLoadMoreView
import unnamed.DensityUtils
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.FastClickUtils
import unnamed.Logger3
import unnamed.RefreshLayout
import unnamed.TextUtils2
import unnamed.VideoContract

@SensorsDataIgnoreTrackAppViewScreen
class VideoListFragment : BaseFragment(),
    VideoContract.View,
    VideoListAdapter.ItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnLoadMoreListener {


    /**
     * Either 0 or 1, taken from KEY_IS_DISRUPTED, and passed into every request that loadVideos
     * builds.
     */
    private var disrupted = 0

    /**
     * The value 10 selects the local upload-history branch in loadVideos.
     */
    private var categoryType = 0

    /**
     * An empty value or "0" makes loadVideos send the request form that has no classify id.
     */
    private var classifyId: String = ""

    private var categoryName: String? = null

    /**
     * Holds the first nonzero response total; later responses do not overwrite it while it is
     * nonzero.
     */
    private var total: Int = 0

    /**
     * Sent as 1 or 0 only in the fetchVideos requests, not in the type-10 template request.
     */
    private var firstLaunchApp: Boolean = false

    /**
     * Null until initViews runs; handleVideoResponse ignores results while it is null.
     */
    private var adapter: VideoListAdapter? = null

    /**
     * Comes from findView in initData; only the message-stream guide uses it.
     */
    private var recyclerView: RecyclerView? = null


    override fun getLayoutId(): Int = R.layout.fragment_video_list_new

    override fun getPageTitle(): String? = null

    override fun getPageTag(): String? = null

    override fun isStatusBarEnabled(): Boolean = false

    /**
     * A 1-based page number. Load-more raises it before requesting, onError lowers it again, and
     * the reload paths reset it to 1. A response that arrives while it is 1 replaces the list
     * instead of appending.
     */
    var page = 1

    /**
     * Page size for the category requests; the type-10 template request asks for 20 instead.
     */
    private val pageSize = 50

    /**
     * Template ids from responses with request code 1300, sent back in type-10 requests; it is
     * cleared when type 10 reloads page 1.
     */
    private val loadedTemplateIds: ArrayList<String> = ArrayList()

    /**
     * After every non-empty response this points at the adapter's own data list, so click
     * positions index the rows actually shown.
     */
    private var videoData: ArrayList<VideoItem> = ArrayList()

    // 视频模板列表
    private var videoTemplateItems: ArrayList<VideoTemplateItem> = ArrayList()

    /**
     * Built on first use and attached as this fragment's view in initViews.
     */
    private val videoPresenter by lazy { VideoPresenter() }

    private fun initViews() {
        videoPresenter.attachView(this)
        // Missing arguments fall back to defaults: a null category name, an empty classify id,
        // type 0, and false flags.
        categoryName = arguments?.getString(KEY_CATEGORY_NAME, "")
        classifyId = arguments?.getString(KEY_CLASSIFY_ID, "") ?: ""
        categoryType = arguments?.getInt(KEY_CATEGORY_TYPE, 0) ?: 0
        disrupted = if (arguments?.getBoolean(KEY_IS_DISRUPTED) == true) 1 else 0
        firstLaunchApp = arguments?.getBoolean(KEY_IS_FIRST_LAUNCH_APP) == true

        val tabIndex = arguments?.getInt(KEY_TAB_INDEX, 0) ?: 0
        
        // Pull-to-refresh and load-more both start off; handleVideoResponse turns load-more on
        // once a page brings templates.
        refresh_layout.apply {
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setOnLoadMoreListener(this@VideoListFragment)
        }
        adapter =
            VideoListAdapter(R.layout.item_video_list, videoData, categoryName, 1, tabIndex = tabIndex)
        // Two columns, so each row holds two templates.
        video_list.layoutManager = GridLayoutManager(requireContext(), 2)
        val spaceDecoration1 = GridItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt()
        ).also {
            it.setBottomSpace(DensityUtils.dp2px(4.0f))
        }
        video_list.addItemDecoration(spaceDecoration1)
        adapter?.itemClickListener = this
        // The adapter is bound to the list before its load-more view and listener are set on that
        // list.
        adapter?.bindToRecyclerView(video_list)
        adapter?.setLoadMoreView(CustomLoadMoreView())
        // The adapter asks for the next page once scrolling comes within 15 items of the end.
        adapter?.setPreLoadNumber(15)
        adapter?.setOnLoadMoreListener(this, video_list)

        // Asks for page 1, with the page counter still at its initial value.
        loadVideos()
    }

    private fun loadVideos() {
        if (categoryType == 10) {
            // On a fresh type-10 load, load-more is switched off and the excluded-id list is
            // emptied, so the server gets no stale exclusions.
            if (page == 1) {
                refresh_layout.setEnableLoadMore(false)
                loadedTemplateIds.clear()
            }
            // Reads the 30 newest upload records asynchronously; the request is only sent from the
            // callback.
            LitePal.order("createDate desc")
                .limit(30)
                .findAsync(UploadVideo::class.java).listen { uploadVideos: List<UploadVideo> ->
                    val videoIds: ArrayList<String> = ArrayList()
                    // Keeps at most 10 distinct, valid template ids in record order. For example,
                    // records A, A, B, (blank), C give the list [A, B, C].
                    for (uploadVideo in uploadVideos) {
                        if (videoIds.size < 10) {
                            if (!videoIds.contains(uploadVideo.templateId)
                                && isValidText(uploadVideo.templateId)
                            ) {
                                videoIds.add(uploadVideo.templateId)
                            }
                        }
                    }
                    videoPresenter.fetchTemplates(
                        VideoListRequest(page, 20, videoIds, loadedTemplateIds, disrupted)
                    )
                }
        } else if (checkEmptyText(classifyId) || classifyId == "0") {
            videoPresenter.fetchVideos(
                VideoListRequest(page, pageSize, disrupted)
                .apply {
                    this.firstLaunchApp = if (this@VideoListFragment.firstLaunchApp) 1 else 0
                })
        } else {
            // The request scoped to classifyId.
            videoPresenter.fetchVideos(
                VideoListRequest(
                    page,
                    pageSize,
                    classifyId,
                    false,
                    disrupted
                ).apply {
                    this.firstLaunchApp = if (this@VideoListFragment.firstLaunchApp) 1 else 0
                })
        }
    }

    override fun onItemClick(v: View?, position: Int) {
        if (FastClickUtils.isFastClick()) return
        // Adapter positions count header views, so they are removed first. With one header,
        // position 3 maps to videoData[2].
        val videoPosition = position - adapter!!.headerLayoutCount
        // Positions outside the loaded data, such as headers or the footer, are ignored.
        if (videoPosition < 0 || videoPosition >= videoData.size) return
        val videoItem = videoData[videoPosition]

        // Type 45 switches tabs. Types 1 and 5 open face detail, type 3 fuse-face detail. Any other type does nothing.
        when (videoItem.itemType) {
            45 -> {
                handleTabItemClick(videoItem)
            }

            1, 5 -> {
                openFaceDetail(videoItem)
            }

            3 -> {
                openFuseFaceDetail(videoItem)
            }
        }
    }

    /** Type 3 rows are the fuse-face templates: their detail pages through the list's type 3 rows. */
    private fun openFuseFaceDetail(videoItem: VideoItem) {
        // The list the detail screen receives holds only type 3 rows, converted to
        // VideoTemplateItem.
        val list = ArrayList(videoData.filter { it.itemType == 3 }.map { VideoTemplateItem().also { t -> t.exchangeByVideoItem(it) } })
        // itemIndex is -1 when no converted row has the clicked item's id.
        startActivity(Intent(requireContext(), FuseFaceDetailActivity::class.java).putExtra("videoList", list)
            .putExtra("itemIndex", list.indexOfFirst { it.templateId == videoItem.id }).putExtra("categoryName", categoryName))
    }


    private fun handleTabItemClick(videoItem: VideoItem) {
        // 尝试解析 TabItemData
        val tabItemData = try {
            // redirectUrl holds a JSON description of the target tab; if parsing fails the result
            // is null and nothing is posted.
            Gson().fromJson(videoItem.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The switch happens only when both a positive tab id and a non-empty classify id are
        // present.
        if (tabItemData != null && tabItemData.tabId > 0 && TextUtils2.isNotEmpty(tabItemData.classifyId)) {
            // 构建 TabSelectEvent
            val tabSelectEvent = TabSelectEvent(tabItemData.tabId, -1, tabItemData.classifyId)
            Logger3.info(
                "VideoListFragment",
                "执行视频列表中的TabItem类型跳转, itemId = ${id}, " +
                        "targetTabId = ${tabItemData.tabId}, classifyId = ${tabItemData.classifyId}"
            )
            // 发送 Tab 切换事件
            EventDispatcher.getDefault()
                .post(MessageEvent(10034, tabSelectEvent))
        }
    }

    private fun showMessageStreamGuide() {
        // Nothing is shown before the list view is found, or when it has no laid-out children.
        val rv = recyclerView ?: return
        if (rv.childCount > 0 && videoTemplateItems.isNotEmpty()) {
            val firstChild = rv.getChildAt(0) ?: return
            val item = videoTemplateItems[0]
            // A null or empty cover URL becomes "".
            val bitmapUrl = if (item.coverUrl.isNullOrEmpty()) "" else item.coverUrl ?: ""
            
            // Calculate view location
            val width = firstChild.measuredWidth + SizeUtils.dp2px(16f)
            // The highlight adds 8dp on every side of the first cell. For a 300px-wide cell at
            // density 2, the width is 332px and x is the cell's left edge minus 16px.
            val height = firstChild.measuredHeight + SizeUtils.dp2px(16f)
            val location = IntArray(2)
            firstChild.getLocationOnScreen(location)
            val x = location[0] - SizeUtils.dp2px(8f)
            val y = location[1] - SizeUtils.dp2px(8f)
            
            val position = ImageMattingGuidePosition(
                x,
                y,
                width,
                height,
                bitmapUrl,
                "",
                "",
                item.templateName ?: "",
                bitmapUrl
            )
            
            // Sends the guide geometry as event 10035; this fragment does not draw the guide
            // itself.
            EventDispatcher.getDefault().post(MessageEvent(10035, position))
        }
    }

    private fun openFaceDetail(videoItem: VideoItem) {
        // Ad items are left out, so the positions line up with the list the face detail screen
        // receives.
        val list = ArrayList<String>()
        for (item in videoTemplateItems) {
            if (!item.isAdItemType) {
                list.add(item.templateId)
            }
        }
        // Stays -1 when the clicked id is not in the list. For ids [A, ad, B] the list is [A, B],
        // and clicking B gives 1.
        var position = -1
        // 查找当前点击项在过滤后列表中的真实位置
        for (i in list.indices) {
            if (list[i] == videoItem.id) {
                position = i
                break
            }
        }
        FaceDetailActivity.LAUNCHER.start(requireContext(), position,categoryName,list)
        // The tracking info is stored before the click is reported, so later events can read it
        // from EventTracker.
        EventTracker.currentTrackInfo = VideoEffectTrackInfo.fromVideoItem(videoItem, categoryName ?: "")
        EventTracker.currentTrackInfo?.let {
            EventTracker.trackClickWithTrackInfo("列表页AI换脸素材点击", it)
        }
    }

    override fun onResult(requestCode: Int, iHttpResult: IHttpResult<*>) {
        // Request code 1400 carries a reward-point amount rather than video data.
        if (requestCode == 1400) {
            val data =
                iHttpResult.data as OpenSystemNotifyRewardPoint
            val openSystemNotifyRewardPoint = data.openSystemNotifyRewardPoint
            val tip =
                String.format(getString(R.string.text_open_notify), openSystemNotifyRewardPoint)
            // The tip dialog and event 10002 happen only when a user is signed in.
            if (AppContext.instance().currentUser != null) {
                TipDialog(
                    _mActivity,
                    tip,
                    getString(R.string.text_go_to_task)
                ).showIfAble()
                EventDispatcher.getDefault().post(MessageEvent(10002))
            }
        } else {
            // Every other request code is treated as a video list response.
            handleVideoResponse(iHttpResult, requestCode)
        }
    }

    private fun handleVideoResponse(iHttpResult: IHttpResult<*>, requestCode: Int) {
        val response = iHttpResult.data as VideoListResponse
        if (adapter != null) {
            if (hasItems(response.videos)) {
                for (video in response.videos) {
                    if (hasItems(video.videoTemplates)) {
                        // Only responses with request code 1300 add to loadedTemplateIds.
                        if (requestCode == 1300) {
                            video.videoTemplates.forEachIndexed { _, templateItem: VideoItem ->
                                templateItem.id?.let {
                                    loadedTemplateIds.add(it)
                                }
                            }
                        }
                        // Page 1 clears the face-template copy and replaces the adapter data;
                        // later pages append to both.
                        if (page == 1) {
                            videoTemplateItems.clear()
                            adapter?.setNewData(video.videoTemplates)
                        } else {
                            adapter?.addData(video.videoTemplates)
                        }
                        refresh_layout.let {
                            it.setEnableAutoLoadMore(true)
                            it.setEnableLoadMore(true)
                        }
                        
                        // Collect template items
                        video.videoTemplates.forEach { item ->
                            if (item.itemType == 1 || 
                                item.itemType == 5) {
                                videoTemplateItems.add(VideoTemplateItem().also { it.exchangeByVideoItem(item) })
                            }
                        }
                    }
                }
                videoData = adapter!!.data as ArrayList<VideoItem>
                if (total == 0) {
                    total = response.total
                }

                // When there is no next page, both load-more paths are shut: the layout's and the
                // adapter's.
                if (response.isHasNext) {
                    adapter?.loadMoreComplete()
                } else {
                    refresh_layout.setEnableLoadMore(false)
                    adapter?.loadMoreEnd()
                }
                
                // The guide is scheduled only on page 1, when the position argument is 0 and the
                // message-stream test is on. The one-second delay lets the first cells lay out
                // before their location is measured.
                val hasLoaded = page > 1
                val pos = arguments?.getInt(KEY_POSITION, -1)
                if (!hasLoaded && pos != null && pos == 0 && ABTestHelper.isEnabled("ABTest-messageStream")) {
                    recyclerView?.postDelayed({ showMessageStreamGuide() }, 1000)
                }
                
                // Posted after every non-empty response, whichever page it belongs to.
                EventDispatcher.getDefault().post(MessageEvent(20019, null))

            } else {
                // An empty response turns off load-more in the layout.
                refresh_layout.setEnableAutoLoadMore(false)
                refresh_layout.setEnableLoadMore(false)
            }
        }

    }

    override fun onError(errorMsg: String) {
        // Rolls back the page advanced by load-more, so the next attempt asks for the same page;
        // page 1 stays 1.
        if (page > 1) page--
        adapter?.loadMoreFail()
    }


    /**
     * The adapter calls this within the preload distance set in initViews.
     */
    override fun onLoadMoreRequested() {
        // Both load-more paths advance the page first, then request it; the layout's path does so
        // only while the adapter's is idle.
        page++
        loadVideos()
    }

    companion object {

        private const val KEY_TAB_INDEX = "tabIndex"
        private const val KEY_CLASSIFY_ID = "classifyId"
        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_CATEGORY_TYPE = "categoryType"
        private const val KEY_IS_DISRUPTED = "isDisrupted"
        private const val KEY_IS_FIRST_LAUNCH_APP = "isFirstLaunchApp"
        private const val KEY_POSITION = "position"

        /**
         * Builds arguments without a tab index, flags or position, so initViews reads tab 0, false
         * flags and no position.
         */
        fun newInstance(
            classifyId: String,
            categoryName: String,
            type: Int
        ): VideoListFragment {
            val args = Bundle()
            args.putString(KEY_CLASSIFY_ID, classifyId)
            args.putString(KEY_CATEGORY_NAME, categoryName)
            args.putInt(KEY_CATEGORY_TYPE, type)
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Every argument initViews reads is stored here; position 0 makes the first page eligible
         * for the message-stream guide.
         */
        fun newInstance(tabIndex: Int,
            classifyId: String,
            categoryName: String,
            type: Int,
            isDisrupted: Boolean = false,
            isFirstLaunchApp: Boolean = false,
            position: Int = -1
        ): VideoListFragment {
            val args = Bundle()
            args.putInt(KEY_TAB_INDEX, tabIndex)
            args.putString(KEY_CLASSIFY_ID, classifyId)
            args.putString(KEY_CATEGORY_NAME, categoryName)
            args.putInt(KEY_CATEGORY_TYPE, type)
            args.putBoolean(KEY_IS_DISRUPTED, isDisrupted)
            args.putBoolean(KEY_IS_FIRST_LAUNCH_APP, isFirstLaunchApp)
            args.putInt(KEY_POSITION, position)
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onSignInResult(iHttpResultSignIn: IHttpResultSignIn<*>) {
    }

    /**
     * The RecyclerView has to be found before initViews, because the guide measures it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        recyclerView = findView(com.weitaxj.wtcamera.R.id.video_list) as RecyclerView?
        recyclerView?.animation = null
        initViews()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The adapter's own load-more pages the list too: a page it already asked for is not
        // asked for again, and the layout's footer does not wait for it.
        refresh_layout.finishLoadMore()
        if (adapter?.isLoading == true) return
        page++
        loadVideos()
    }

    /**
     * Reloads page 1 with the classify-id request whatever categoryType or classifyId is, and
     * passes 1 instead of disrupted.
     */
    fun refresh() {
        page = 1
        videoPresenter.fetchVideos(
            VideoListRequest(page, pageSize, classifyId, false, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return for request code 1009 reloads from page 1 through the normal
        // loadVideos branching.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            page = 1
            loadVideos()
        }
    }
}
