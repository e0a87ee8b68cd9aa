/*
 * Shows a paged grid of image-matting items for one category and decides what a tap on each item
 * opens. newInstance stores classifyId, categoryName and position in the arguments, and initView
 * reads them back. initView builds the adapter, watches the view model's list data and starts the
 * first load. Load-more raises viewModel.page before reloading, and the observer uses page > 1 to
 * decide whether to append or replace. A tap leads to a guide screen, a tab-switch event, a
 * material picker behind a storage-permission request, or a detail screen, depending on videoType,
 * itemType and VIP state. For the tab at position 0, the first page also posts the on-screen
 * bounds of the first card for a guide overlay.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.guide.ImageMattingGuideActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.GridItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ABTestHelper
import unnamed.AppEventBus
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.PermissionHelper2
import unnamed.StringUtils2

class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding, ImageMattingListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null until initView creates it, and every later use goes through ?., so calls made
     * before initView do nothing.
     */
    private var listAdapter: ImageMattingListAdapter?=null

    /**
     * 解析 redirectUrl 中的 tab 信息并发送切换 tab 事件
     */
    private fun handleTemplateRedirect(item: VideoItem) {
        // redirectUrl is parsed as a JSON object, not opened as a link. Any parse exception is
        // printed and becomes null, so malformed input just skips the tab switch.
        val tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Both a positive tabId and a non-empty classifyId are required, so a tabId of 0 posts
        // nothing; the second-level tab is always sent as -1.
        if (tabItem != null && tabItem.tabId > 0 && StringUtils2.isNotEmpty(tabItem.classifyId)) {
            val tabSelectEvent = TabSelectEvent(
                mainTabId = tabItem.tabId,
                secondTabId = -1,
                tabListId = tabItem.classifyId
            )
            AppEventBus.getDefault().post(MessageEvent(10034, tabSelectEvent))
        }
    }

    /**
     * Returns true at once when write-storage permission is already held. Otherwise it waits one
     * second, then suspends until the helper calls one of its two callbacks: true on grant, false
     * on refusal.
     */
    private suspend fun checkPermission(): Boolean {
        return if (PermissionHelper2.hasPermission(
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            true
        } else {
            delay(1000)
            // suspendCoroutine turns the callback API into a suspend result. The continuation may
            // be resumed only once, because a second resume on the same continuation throws
            // IllegalStateException.
            suspendCoroutine { continuation ->
                PermissionHelper2.requestPermission(requireActivity(),
                    listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                    {
                        continuation.resume(true)
                    },
                    {
                        continuation.resume(false)
                    }, true)
            }
        }
    }

    companion object{
        private const val ARG_POSITION="position"
        /**
         * The literal keys "classifyId" and "categoryName" must match the strings read in initView
         * and onItemClick, or those reads fall back to empty strings.
         */
        fun newInstance(
            classifyId: String,
            tabName: String,
            position: Int
        ):ImageMattingListFragment{
            val args = Bundle()
            args.putString("classifyId",classifyId)
            args.putString("categoryName", tabName)
            args.putInt(ARG_POSITION,position)
            val fragment = ImageMattingListFragment()
            fragment.arguments = args
            return fragment
        }


    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rejects null adapters, other adapter types and out-of-range positions before getItem is
        // called.
        if (adapter==null || adapter !is ImageMattingListAdapter || position < 0 || position >= adapter.itemCount){return}
        val item = adapter.getItem(position)?:return
        // Built before the branches so that the click report at the end of this method runs for
        // every path, including redirects and taps that open nothing.
        val trackInfo = VideoEffectTrackInfo.fromVideoItemWithType(item, viewModel.categoryName, "抠图换背景玩法")
        // Items with videoType 2 open the guide screen. Its preview uses the GIF cover when one is
        // present, then the static cover, then an empty string.
        if (item.videoType == 2) {
            // 打开抠图引导页
            val imageMattingVideoUrl = if (StringUtils2.isNotEmpty(item.coverGifUrl)) {
                item.coverGifUrl!!
            } else {
                item.coverUrl ?: ""
            }
            ImageMattingGuideActivity.start(
                requireActivity(),
                item.ringAdId ?: "",
                item.name ?: "",
                imageMattingVideoUrl
            )
            EventTracker.trackElementClick("抠图引导")
        } else {
            // 处理普通抠图点击
            if (item.itemType == 45) {
                // itemType 45 opens no screen; it only asks the main page, through the event bus,
                // to switch tabs.
                handleTemplateRedirect(item)
            } else {
                // A ready, non-VIP user always goes to the permission-gated material picker,
                // whatever the itemType. Everyone else reaches the detail screen only for itemType
                // 5 or 1; any other type just records the click.
                if (AppContext.instance.isReady() && !AppContext.instance.isVipUser()) {
                    val classifyId = arguments?.getString("classifyId") ?: ""
                    selectMaterial(
                        viewModel.categoryName,
                        item.id,
                        classifyId,
                        item.coverUrl,
                        item.videoUrl,
                        item.uiJsonUrl,
                        item.extraJsonUrl
                    )
                } else if (item.itemType == 5 || item.itemType == 1) {
                    val classifyId = arguments?.getString("classifyId") ?: ""
                    // Only this path stores trackInfo as the current track info, so later events
                    // from the detail screen carry this item's data.
                    ImageMattingDetailActivity.start(requireActivity()
                        , viewModel.categoryName, item.id, classifyId,
                        item.coverUrl,
                        item.videoUrl,
                        item.uiJsonUrl,
                        item.extraJsonUrl
                    )
                    //设置作品特效埋点信息
                    EventTracker.currentTrackInfo = trackInfo
                }
            }
        }

        //上报卡片点击事件
        EventTracker.trackClickEvent("列表页抠图素材点击", trackInfo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val classifyId = arguments?.getString("classifyId") ?: ""
        val templateName = arguments?.getString("categoryName")?:""
        // Holds -1 when the key is absent and null when there are no arguments. In either case the
        // guide step below never runs.
        val position = arguments?.getInt(ARG_POSITION, -1)
        viewModel.categoryName =templateName

        listAdapter = ImageMattingListAdapter(arrayListOf<VideoItem>(),
            viewModel.categoryName).apply {
            setOnItemClickListener(this@ImageMattingListFragment)
        }
        // page is raised before loadList, so the observer sees page > 1 and appends the new rows
        // instead of replacing the list.
        listAdapter?.setOnLoadMoreListener({
            viewModel.page++
            viewModel.loadList(classifyId)
        }, binding.rvList)
        listAdapter?.setEnableLoadMore(true)
        // Load-more starts when the list scrolls to within 15 items of its end, not only at the
        // last row.
        listAdapter?.setPreLoadNumber(15)
        val itemDecoration = GridItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt()
        )
        itemDecoration.setBottomSpace(DensityUtils.dp2px(4f))
        binding.rvList.addItemDecoration(itemDecoration)
        binding.rvList.adapter = listAdapter

        viewModel.dataLiveData.observe(viewLifecycleOwner) {
            // Append versus replace depends only on viewModel.page, so page must be 1 again before
            // any load that should replace the list.
            val isLoadMore = viewModel.page > 1
            if (isLoadMore) {
                listAdapter?.addData(it)
            } else {
                listAdapter?.setNewData(it)
            }
            // A full page keeps load-more open. A page with fewer items than pageSize ends paging,
            // and loadMoreEnd(true) hides the end-of-list footer.
            if (it.size >= viewModel.pageSize) {
                listAdapter?.loadMoreComplete()
            } else {
                listAdapter?.loadMoreEnd(true)
            }

            // 在第一页的数据加载完成后，获取第一个Item并发送其位置信息用于引导
            if (!isLoadMore && position == 0) {
                // 检查用户是否已经看过引导，且未命中 ABTest-messageStream
                if (!ABTestHelper.getBoolean("imageMattingGuideShown", false) && !ABTestHelper.isHit("ABTest-messageStream")) {
                    // 延迟执行确保列表已经渲染
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The delay runs in the view lifecycle's scope, so it is cancelled when
                        // the view is destroyed and the binding below is not touched afterwards.
                        delay(1000)
                        if (binding.rvList.childCount > 0) {
                            // 获取RecyclerView中的第一个可见item
                            val firstVisibleItem = binding.rvList.getChildAt(0)
                            // The first attached child view is paired with the first item of this
                            // page to build the guide target.
                            firstVisibleItem?.let { view ->
                                val item = it[0]
                                val imageMattingVideoUrl = if (StringUtils2.isNotEmpty(item.coverGifUrl)) {
                                    item.coverGifUrl!!
                                } else {
                                    item.coverUrl ?: ""
                                }
                                // 获取view的实际位置信息（全局坐标）
                                val location = IntArray(2)
                                // The reported rectangle is the card grown by 8dp on every side.
                                // For example, at density 3 (8dp = 24px), a 300px-wide card at
                                // screen x 40 gives x 16 and width 348.
                                val curWidth = view.measuredWidth + SizeUtils.dp2px(16f)
                                val curHeight = view.measuredHeight + SizeUtils.dp2px(16f)
                                view.getLocationOnScreen(location) // 获取view在屏幕上的位置
                                val x = location[0] - SizeUtils.dp2px(8f) // X坐标
                                val y = location[1] - SizeUtils.dp2px(8f) // Y坐标
                                // 发送引导位置事件
                                AppEventBus.getDefault().post(
                                    MessageEvent(
                                        10035,
                                        ImageMattingGuidePosition(
                                            x, y, curWidth, curHeight,
                                            imageMattingVideoUrl,
                                            "", item.ringAdId ?: "", item.name ?: "",
                                            if (StringUtils2.isNotEmpty(item.coverGifUrl)) {
                                                item.coverGifUrl!!
                                            } else {
                                                item.coverUrl ?: ""
                                            }
                                        )
                                    )
                                )
                            }
                        }
                    } // 延迟1秒确保列表项已经完成布局
                }
            }
        }
        // Starts the first-page load; page is not changed here, so the observer treats this result
        // as a replacement.
        viewModel.loadList(classifyId)
    }


    /**
     * Runs in the fragment's own lifecycle scope. It returns without tracking or navigating when
     * permission is refused, so the tracking event fires only after a grant.
     */
    private fun selectMaterial(categoryName: String,
        templateId: String,
        classifyId: String,
        coverUrl: String?,
        backgroundUrl: String?,
        foregroundUrl: String?,
        stickerUrl: String?) {

        lifecycleScope.launch {
            if(!checkPermission())return@launch
            viewModel.trackEvent("抠图模块调起相册选择页面",
                moduleName = "抠图模块点击新增抠图")

            SelectMaterialActivity.launchWithTemplate(
                context = requireActivity(),
                categoryName = categoryName,
                templateId = templateId,
                classifyId = classifyId,
                coverUrl = coverUrl,
                backgroundUrl = backgroundUrl,
                foregroundUrl = foregroundUrl,
                stickerUrl = stickerUrl
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parentView: ViewGroup?
    ): FragmentImageMattingListBinding {
        // Inflates with no parent view, so the layout's root parameters are not resolved against
        // the container.
        return FragmentImageMattingListBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
