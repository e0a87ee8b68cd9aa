/*
 * Hosts the image-matting ("玩法") home tab: two option grids, a VIP entry, a pull-to-refresh
 * wrapper and a tabbed pager of list pages. The pager is filled from one of two sources, picked
 * once from the "ABTest-messageStream" flag. When the flag is on, classify data from the
 * activity-scoped VideoShowVM becomes VideoListFragment pages and refreshes go through
 * SpecialEffectContainerVM's view mode. When it is off, ImageMattingVM's tab items become
 * ImageMattingListFragment pages. Both paths rebuild pagerAdapter and restyle the TabLayout with
 * custom tab views, and the EventBus code 20019 is what ends a pull-to-refresh in the flag-on
 * path.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.guide.ImageMattingGuideActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingCenterAdapter
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingTopAdapter
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.module.user.mine.MineActivity
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.ImageMattingGuideDialog
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.PermissionHelper2
import unnamed.SchedulerTransformer
import unnamed.TextUtils2
import unnamed.UserSessionManager
import unnamed.dpToPx

/**
 * Acts as the click listener for the header views, the tab-list dialog callback, the item-click
 * listener for both grids and the guide dialog callback, so all of these routes meet in this one
 * class.
 */
class ImageMattingFragment : BaseVBFragment<FragmentImageMattingBinding, ImageMattingVM>(),
    View.OnClickListener, TabListDialog.TabSelectListener, BaseQuickAdapter.OnItemClickListener,
    ImageMattingGuideDialog.OnGuideActionListener {
    /**
     * Replaced with a new instance each time tab or classify data arrives, and read by
     * refreshCurrentVideoList to reach the current page; it stays null until the first load.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Holds the EventBus subscription made in initView so that onDestroy can end it.
     */
    private var messageDisposable: Disposable? = null

    private val mTopAdapter: ImageMattingTopAdapter by lazy { ImageMattingTopAdapter() }
    private val mCenterAdapter: ImageMattingCenterAdapter by lazy { ImageMattingCenterAdapter() }
    /**
     * The lazy dialogs call requireContext/requireActivity on first use, so they must first be
     * touched while the fragment is attached.
     */
    private val mTabListDialog: TabListDialog by lazy { TabListDialog(requireContext(), this) }
    private val mGuideDialog: ImageMattingGuideDialog by lazy {
        ImageMattingGuideDialog(requireActivity(), this)
    }
    /**
     * Both of these view models are activity-scoped, so state such as selectedIndex and
     * selectedEvent is shared with other fragments of the same activity.
     */
    private val videoShowVm: VideoShowVM by lazy { getActivityViewModel(VideoShowVM::class.java) }
    private val videoShowParentVm: SpecialEffectContainerVM by lazy {
        getActivityViewModel(SpecialEffectContainerVM::class.java)
    }
    /**
     * Read once and cached, so the data source chosen in initView and the branches in onRefresh,
     * onClick and onMessageEvent agree for the whole fragment lifetime.
     */
    private val messageStreamAbValue: Boolean by lazy {
        ABTestHelper.getFlag("ABTest-messageStream")
    }

    /**
     * Turns PermissionHelper2's grant and deny callbacks into a suspending Boolean: the coroutine
     * stays suspended until one of the two lambdas calls resume with true or false.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper2.requestPermission(
            requireActivity(),
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "国家规定该权限仅用于获取相册照片，不会保留您的人脸照片和数据信息，请知悉",
            { continuation.resume(true) },
            { continuation.resume(false) },
            true
        )
    }

    /**
     * Starts the classify load, then binds pages when effectsLiveData emits; view-mode changes
     * from the container view model drive refreshCurrentVideoList.
     */
    private fun observeEffectData() {
        videoShowVm.loadVideoShowList()
        // Uses viewLifecycleOwner, while the view-mode observer below uses the fragment itself as
        // owner.
        videoShowVm.effectsLiveData.observe(viewLifecycleOwner) { bindClassifyResponse(it) }
        videoShowParentVm.viewModeLiveData.observe(this) { viewMode -> refreshCurrentVideoList(viewMode) }
    }

    /**
     * Refreshes the visible VideoListFragment only when viewMode is 1. In every other case,
     * including a missing or out-of-range page, it posts code 20019 so that onMessageEvent
     * finishes the pull-to-refresh.
     */
    private fun refreshCurrentVideoList(viewMode: Int?) {
        // Example: onRefresh sets viewMode to 0; if that value reaches this method, 20019 is
        // posted and the refresh indicator stops without reloading any page.
        if (viewMode == null || viewMode != 1) {
            EventBus.getDefault().post(MessageEvent(20019, null))
            return
        }

        // Example: with 3 pages, a selectedIndex of 3 or -1 fails this check and ends in the 20019
        // path instead of calling getItem with a bad index.
        val tabCount = pagerAdapter?.count ?: 0
        val selectedIndex = videoShowVm.selectedIndex
        if (selectedIndex < 0 || selectedIndex >= tabCount || pagerAdapter?.getItem(selectedIndex) == null) {
            refreshCurrentVideoList(null)
            return
        }

        // In the flag-on path every page added is a VideoListFragment, which is why the cast
        // further down holds.
        val refreshableFragment = pagerAdapter?.getItem(selectedIndex)
        if (refreshableFragment == null) {
            refreshCurrentVideoList(null)
            return
        }

        (refreshableFragment as VideoListFragment).refresh()
    }

    /**
     * A null response or a null or empty classifyList builds no pages, but any pending tab event
     * is still applied at the end.
     */
    private fun bindClassifyResponse(response: SpecialEffectsResponse?) {
        if (response == null) {
            return
        }
        response.classifyList?.takeIf { it.isNotEmpty() }?.let { classifyList ->
            binding.vpVideoList.offscreenPageLimit = classifyList.size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            // Entries whose name is empty are skipped, so the index passed to VideoListFragment is
            // the position in classifyList, which is one ahead of the pager position for every
            // page after a skipped entry.
            classifyList.forEachIndexed { index, item ->
                if (TextUtils2.isNotEmpty(item.name)) {
                    // consumeFirstLaunch is evaluated once for each page that is added, in list
                    // order.
                    pagerAdapter?.addFragment(
                        VideoListFragment.newInstance(
                            index,
                            classifyId = item.id.toString(),
                            categoryName = item.name,
                            type = item.type,
                            isFirstLaunchApp = videoShowVm.consumeFirstLaunch(),
                            position = index
                        ),
                        item.name
                    )
                }
            }
            binding.vpVideoList.adapter = pagerAdapter
            // Inside apply, tabCount is the TabLayout's own count, read after setupWithViewPager
            // has created one tab per adapter page.
            binding.tabLayout.apply {
                setupWithViewPager(binding.vpVideoList)
                clearOnTabSelectedListeners()
                for (i in 0 until tabCount) {
                    getTabAt(i)?.let { tab ->
                        val customView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_template_tab, null) as BLTextView
                        customView.text = tab.text
                        // Selected tabs get the accent colour and bold text, and unselected tabs
                        // get the dark colour and normal weight; both get the same 1 dp stroke and
                        // 8 dp rounded background.
                        customView.setTextColor(if (tab.isSelected) Color.parseColor("#F95B66") else Color.parseColor("#303134"))
                        customView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        val drawable = if (tab.isSelected) {
                            DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#E4E4EB"))
                                .setStrokeWidth(1.dpToPx(requireContext()))
                                .setCornersRadius(8.dpToPx(requireContext())).build()
                        } else {
                            DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#E4E4EB"))
                                .setStrokeWidth(1.dpToPx(requireContext()))
                                .setCornersRadius(8.dpToPx(requireContext())).build()
                        }
                        customView.background = drawable
                        tab.customView = customView
                        // The inflated view has no parent, so its layoutParams may be null, and in
                        // that case the 32 dp height is not applied.
                        tab.customView?.layoutParams?.height = 32.dpToPx(requireContext()).toInt()
                    }
                }

                // Installed after clearOnTabSelectedListeners so that repeated data loads do not
                // stack listeners; it restyles the custom views and keeps the pager and
                // videoShowVm.selectedIndex in step with the tab.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        binding.vpVideoList.currentItem = tab?.position ?: 0
                        // A null tab falls back to position 0 for both the pager and the stored
                        // index.
                        videoShowVm.selectedIndex = tab?.position ?: 0
                        tab?.let {
                            EventTracker.trackElementClick("特效-视频-${it.text}")
                            if (it.customView == null) {
                                return
                            }
                            val customView = it.customView as BLTextView
                            customView.setTextColor(Color.parseColor("#F95B66"))
                            val drawable = DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#E4E4EB"))
                                .setStrokeWidth(1.dpToPx(requireContext()))
                                .setCornersRadius(8.dpToPx(requireContext())).build()
                            customView.background = drawable
                            customView.setTypeface(null, Typeface.BOLD)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.let {
                            if (it.customView == null) {
                                return
                            }
                            val customView = it.customView as BLTextView
                            customView.setTextColor(Color.parseColor("#303134"))
                            val drawable = DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#E4E4EB"))
                                .setStrokeWidth(1.dpToPx(requireContext()))
                                .setCornersRadius(8.dpToPx(requireContext())).build()
                            customView.background = drawable
                            customView.setTypeface(null, Typeface.NORMAL)
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }
        // Runs after the pages exist, so a tab selection requested before the data arrived can now
        // be applied.
        handleTabSelectEvent()
    }

    private fun handleTabSelectEvent() {
        // Consumes the shared pending event only when its secondTabId is 1, and clears it so it is
        // not applied again; events with other ids stay pending.
        videoShowParentVm?.selectedEvent?.let { tabSelectEvent ->
            if (tabSelectEvent.secondTabId == 1) {
                viewModel.selectTab(tabSelectEvent)
                videoShowParentVm?.selectedEvent = null
            }
        }
    }

    /**
     * Pull-to-refresh handler: the flag-on path resets the container view mode to 0, the flag-off
     * path refetches tabs, and both paths refetch the top and banner lists.
     */
    private fun onRefresh() {
        if (messageStreamAbValue) {
            videoShowParentVm.viewMode = 0
            videoShowParentVm.refreshViewMode()
        } else {
            viewModel.fetchTabList()
        }
        viewModel.fetchTopList()
        viewModel.fetchBannerList()
    }

    /**
     * Ignores indexes for which getTabAt returns null, so a position emitted before the tabs exist
     * does nothing.
     */
    private fun selectTabAt(index: Int) {
        binding.tabLayout.getTabAt(index)?.let(binding.tabLayout::selectTab)
    }

    /**
     * Handles every MessageEvent from the bus on the scheduler set by SchedulerTransformer; only
     * codes 20019 and 10035 are acted on.
     */
    private fun onMessageEvent(event: MessageEvent<*>) {
        // 20019 ends the refresh only in the flag-on path; in the flag-off path bindTabItems ends
        // it.
        if (messageStreamAbValue && event.eventCode == 20019) {
            binding.refreshLayout.finishRefresh()
        }
        // Code 10035 asks for the matting guide; each of the following early returns cancels it:
        // no mask info, data that is not a position, fewer than two grid children, agreement
        // accepted, or the shown flag already set.
        if (event.eventCode == 10035) {
            if (viewModel.maskInfo == null) {
                return
            }
            if (event.data == null || event.data !is ImageMattingGuidePosition) {
                return
            }
            val posotion = event.data as ImageMattingGuidePosition
            if (binding.rvImageMattingCenter.childCount <= 1) {
                return
            }
            if (AgreementUrls.isAgreed()) {
                return
            }
            if (ABTestHelper.getBoolean("imageMattingGuideShown", false)) {
                return
            }
            val prompt = viewModel.maskInfo!!.prompt ?: ""
            // While the fragment is not visible, the position and prompt are stored on the view
            // model and isMattingEnabled is set, so that onLazyInit can show the guide later.
            if (isSupportVisible().not()) {
                posotion.text = prompt
                viewModel.guidePosition = posotion
                viewModel.isMattingEnabled = true
                return
            }
            // Type 0 anchors the guide to the centre grid and ignores the event's coordinates;
            // other types reuse the event's position with the prompt as its text.
            if (viewModel.maskInfo!!.type == 0) {
                val location = IntArray(2)
                binding.rvImageMattingCenter.getLocationOnScreen(location)
                // Example: the grid at screen (100, 500) on a density-3 screen gives 4 dp = 12 px,
                // so the guide is placed at (88, 512).
                val imageViewX = location[0] - SizeUtils.dp2px(4f)
                val imageViewY = location[1] + SizeUtils.dp2px(4f)
                mGuideDialog.showGuide(
                    true, ImageMattingGuidePosition(
                        imageViewX,
                        imageViewY,
                        0,
                        0,
                        "",
                        prompt,
                        imageList = mCenterAdapter.data,
                    )
                )
            } else {
                posotion.text = prompt
                mGuideDialog.showGuide(false, posotion)
            }
        }
    }

    /**
     * Hides and stops the VIP animation once the agreement is accepted; otherwise it plays only
     * for non-VIP users, and the same rule is applied in initView.
     */
    private fun updateVipAnimation(isVip: Boolean) {
        if (AgreementUrls.isAgreed()) {
            binding.lavUpdateVip.cancelAnimation()
            binding.lavUpdateVip.visibility = View.GONE
        } else {
            if (!isVip) {
                binding.lavUpdateVip.playAnimation()
                binding.lavUpdateVip.visibility = View.VISIBLE
            } else {
                binding.lavUpdateVip.cancelAnimation()
                binding.lavUpdateVip.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the pages from the loaded tab list and then sets the view model's isTabInitialized
     * flag to false.
     */
    private fun onTabListLoaded(items: List<ImageMattingTabItem>) {
        bindTabItems(items)
        viewModel.isTabInitialized = false
    }

    /**
     * Posts a code 10034 tab-select request for main tab 2, second tab 1, and records the click;
     * it is called 500 ms after MainActivity.subscribeMessages().
     */
    private fun trackSingingTab() {
        val tabEvent = TabSelectEvent(2, 1, "1638003255554371585")
        EventBus.getDefault().post(MessageEvent(10034, tabEvent))
        EventTracker.trackElementClick("玩法-唱歌秀")
    }

    private fun trackIdPhotoTab() {
        val tabEvent = TabSelectEvent(2, 2, "1640910167564455937")
        EventBus.getDefault().post(MessageEvent(10034, tabEvent))
        EventTracker.trackElementClick("玩法-证件照")
    }

    private fun trackFaceChangeTab() {
        EventBus.getDefault().post(MessageEvent(10025))
        EventTracker.trackElementClick("玩法-换脸秀")
    }

    /**
     * The flag-off version of the tab styling: the same custom views, but the selection listener
     * writes viewModel.selectedIndex and calls reportTarget with the tab text instead of updating
     * videoShowVm.
     */
    private fun setupTabLayout() {
        binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        binding.tabLayout.clearOnTabSelectedListeners()
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.let { tab ->
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null) as BLTextView
                customView.text = tab.text
                customView.setTextColor(if (tab.isSelected) Color.parseColor("#F95B66") else Color.parseColor("#303134"))
                customView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                val drawable = if (tab.isSelected) {
                    DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(1.dpToPx(requireContext()))
                        .setCornersRadius(8.dpToPx(requireContext())).build()
                } else {
                    DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(1.dpToPx(requireContext()))
                        .setCornersRadius(8.dpToPx(requireContext())).build()
                }
                customView.background = drawable
                tab.customView = customView
                tab.customView?.layoutParams?.height = 32.dpToPx(requireContext()).toInt()
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.vpVideoList.currentItem = tab?.position ?: 0
                tab?.let {
                    // The index is stored before the custom-view check, so it is updated even for
                    // tabs without a custom view.
                    viewModel.selectedIndex = it.position
                    viewModel.reportTarget(it.text.toString())
                    if (it.customView == null) {
                        return
                    }
                    val customView = it.customView as BLTextView
                    customView.setTextColor(Color.parseColor("#F95B66"))
                    val drawable = DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(1.dpToPx(requireContext()))
                        .setCornersRadius(8.dpToPx(requireContext())).build()
                    customView.background = drawable
                    customView.setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.customView == null) {
                        return
                    }
                    val customView = it.customView as BLTextView
                    customView.setTextColor(Color.parseColor("#303134"))
                    val drawable = DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(1.dpToPx(requireContext()))
                        .setCornersRadius(8.dpToPx(requireContext())).build()
                    customView.background = drawable
                    customView.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Only tab events for main tab id 14 are forwarded to the view model; all others are dropped.
     */
    private fun onMainTabEvent(event: TabSelectEvent) {
        if (event.mainTabId != 14) {
            return
        }
        viewModel.selectTab(event)
    }

    /**
     * Flag-off page builder: receiving a tab list ends the refresh, then the pager and the tab
     * styling are rebuilt.
     */
    private fun bindTabItems(items: List<ImageMattingTabItem>) {
        binding.refreshLayout.finishRefresh()
        // Example: 4 tabs give a limit of 3; an empty list gives -1.
        binding.vpVideoList.offscreenPageLimit = items.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // Items with an empty name get no page, so the index passed in can be higher than the
        // page's pager position.
        items.forEachIndexed { index, item ->
            if (TextUtils2.isNotEmpty(item.name)) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(item.id, item.name, index),
                    item.name
                )
            }
        }
        binding.vpVideoList.adapter = pagerAdapter
        setupTabLayout()
    }

    /**
     * A tap on the top-anchored guide acts as a tap on centre-grid position 1; any other tap opens
     * the guide activity with the ring, name and gif values taken from the position.
     */
    override fun onGuideImageClick(isTop: Boolean, position: ImageMattingGuidePosition) {
        if (isTop) {
            // The RecyclerView is passed as the view, so a delayed post in that branch runs on the
            // centre grid.
            onItemClick(mCenterAdapter, binding.rvImageMattingCenter, 1)
            return
        }
        ImageMattingGuideActivity.start(
            requireActivity(),
            position.ringAdId,
            position.name,
            position.gifUrl
        )
    }

    /**
     * Dispatches on view id; ids that are not handled are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_head -> {
                Intent().apply {
                    getActivityOrNull()?.let { activity ->
                        setClass(activity, MineActivity::class.java)
                        activity.startActivity(this)
                    }
                }
                EventTracker.trackElementClick("抠图-个人中心")
            }
            R.id.lav_update_vip -> {
                VipActivity.LAUNCHER.startWithTemplate(
                    requireActivity(),
                    null,
                    1009,
                    trackSource = "玩法-右上角VIP入口",
                    orderSource = "玩法-右上角VIP入口"
                )
                EventTracker.currentTrackInfo?.let {
                    EventTracker.trackPopupShow(
                        "VIP订购弹窗-全屏",
                        "玩法-右上角VIP入口",
                        it
                    )
                }
                EventTracker.trackElementClick("玩法-VIP开通")
            }
            R.id.iv_more_tab_list -> {
                // Names and selection come from whichever view model drives the pager, so the
                // dialog list matches the visible tabs.
                val items = if (messageStreamAbValue) videoShowVm.getClassifyNames() else viewModel.tabNames
                val selected = if (messageStreamAbValue) videoShowVm.selectedIndex else viewModel.selectedIndex
                // The dialog's choice comes back through onTabSelected2.
                mTabListDialog.showAnchored(binding.spaceTabLine, items, selected)
                EventTracker.trackElementClick("抠图-分类小窗口入口")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips dispose when the subscription was never created or is already disposed.
        messageDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * Selecting the tab fires the installed tab listener, which moves the pager and stores the
     * index.
     */
    override fun onTabSelected2(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    /**
     * Routes by which adapter was tapped and then by the item's redirectType; a null item or an
     * unknown type does nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is ImageMattingTopAdapter) {
            when (mTopAdapter.getItem(position)?.redirectType) {
                0 -> {
                    // The permission request suspends inside lifecycleScope; the material picker
                    // opens only on a grant, and the click below is tracked at once either way.
                    lifecycleScope.launch {
                        if (!checkPermission()) {
                            return@launch
                        }
                        SelectMaterialActivity.launchWithActionType(requireActivity(), 14)
                    }
                    EventTracker.trackElementClick("玩法-滤镜")
                }
                1 -> {
                    if (!messageStreamAbValue) {
                        if (requireActivity() is MainActivity) {
                            (requireActivity() as MainActivity).subscribeMessages()
                            // The delay gives time between the subscribeMessages call and the
                            // posted tab event.
                            view?.postDelayed({ trackSingingTab() }, 500)
                        }
                    } else {
                        // In the flag-on path this only switches the pager to its second page and
                        // posts no event.
                        binding.vpVideoList.currentItem = 1
                    }
                }
                2 -> {
                    ImageMattingDetailActivity.start(
                        requireActivity(),
                        "相框",
                        null,
                        "1673972781080924162"
                    )
                    EventTracker.trackElementClick("玩法-相框")
                }
                3 -> {
                    ImageMattingDetailActivity.start(
                        requireActivity(),
                        "节日祝福",
                        null,
                        "1661278457079812098"
                    )
                    EventTracker.trackElementClick("玩法-节日祝福")
                }
                4 -> {
                    ImageMattingDetailActivity.startChangeBg(
                        requireActivity()
                    )
                    EventTracker.trackElementClick("玩法-替换背景")
                }
                5 -> {
                    if (requireActivity() is MainActivity) {
                        (requireActivity() as MainActivity).subscribeMessages()
                        view?.postDelayed({ trackIdPhotoTab() }, 500)
                    }
                }
            }
        } else if (adapter is ImageMattingCenterAdapter) {
            // Types 1, 2, 4 and 5 open the preview activity with action codes 3, 6, 4 and 1; type
            // 3 posts code 10025 through trackFaceChangeTab.
            when (mCenterAdapter.getItem(position)?.redirectType) {
                0 -> {
                    AIEffectHairStyleGuideActivity.start2(requireActivity())
                    EventTracker.trackElementClick("玩法-换发型")
                }
                1 -> {
                    AIEffectPreviewActivity.startWithAction(requireActivity(), 3, 0)
                    EventTracker.trackElementClick("玩法-时光相机")
                }
                2 -> {
                    AIEffectPreviewActivity.startWithAction(requireActivity(), 6, 0)
                    EventTracker.trackElementClick("玩法-异性的你")
                }
                3 -> {
                    // Like the other delayed posts, this runs only when the host is MainActivity;
                    // otherwise the tap does nothing.
                    if (requireActivity() is MainActivity) {
                        (requireActivity() as MainActivity).subscribeMessages()
                        view?.postDelayed({ trackFaceChangeTab() }, 500)
                    }
                }
                4 -> {
                    AIEffectPreviewActivity.startWithAction(requireActivity(), 4, 0)
                    EventTracker.trackElementClick("玩法-老照片修复")
                }
                5 -> {
                    AIEffectPreviewActivity.startWithAction(requireActivity(), 1, 0)
                    EventTracker.trackElementClick("玩法-照片漫画风")
                }
            }
        }
    }

    /**
     * Inflates without a parent container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingBinding = FragmentImageMattingBinding.inflate(inflater)

    /**
     * Order matters: the adapters and listeners are attached before the data observers start, and
     * the flag decides the data source last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        observeMainVm()
        // The head icon is shown only until the agreement is accepted.
        binding.ivHead.visibility = if (AgreementUrls.isAgreed()) View.GONE else View.VISIBLE
        if (!AgreementUrls.isAgreed() &&
            !AppContext.instance.isVipUser()
        ) {
            binding.lavUpdateVip.playAnimation()
            binding.lavUpdateVip.visibility = View.VISIBLE
        } else {
            binding.lavUpdateVip.cancelAnimation()
            binding.lavUpdateVip.visibility = View.GONE
        }
        binding.rvImageMattingTop.adapter = mTopAdapter
        binding.rvImageMattingCenter.adapter = mCenterAdapter
        mTopAdapter.setOnItemClickListener(this)
        mCenterAdapter.setOnItemClickListener(this)
        binding.lavUpdateVip.setOnClickListener(this)
        binding.ivHead.setOnClickListener(this)
        binding.ivMoreTabList.setOnClickListener(this)
        // Only pull-down refresh is enabled; load-more is turned off.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        viewModel.topItems.observe(this) { onTopListChanged(it) }
        viewModel.centerItems.observe(this) { onCenterListChanged(it) }
        viewModel.tabPosition.observe(this) { selectTabAt(it) }
        // The subscription stays open until onDestroy, so events can also be handled while the
        // view is gone.
        messageDisposable = EventBus.getDefault().toObservable(MessageEvent::class.java)
            .compose(SchedulerTransformer<MessageEvent<*>>())
            .subscribe { onMessageEvent(it) }
        UserSessionManager.vipLiveData.observe(this) { isVip -> updateVipAnimation(isVip) }
        EventTracker.trackPopupShowWithInfo(
            "Tab玩法入口点击",
            EventTracker.currentTrackInfo
        )
        EventTracker.trackPageExposure("玩法")
        // Exactly one pager source is observed; the other view model never builds pages here.
        if (messageStreamAbValue) {
            observeEffectData()
        } else {
            viewModel.tabItems.observe(this) { onTabListLoaded(it) }
        }
    }

    /**
     * Shows the guide that onMessageEvent stored while the fragment was hidden; nothing happens
     * unless isMattingEnabled is set and a position is stored.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        if (viewModel.isMattingEnabled.not() || viewModel.guidePosition == null) {
            return
        }
        // maskInfo is not checked again here; onMessageEvent only stores a position after it found
        // maskInfo non-null.
        val prompt = viewModel.maskInfo!!.prompt ?: ""
        // Same anchoring as in onMessageEvent: type 0 recomputes the position from the centre
        // grid, and other types use the stored position.
        if (viewModel.maskInfo!!.type == 0) {
            val location = IntArray(2)
            binding.rvImageMattingCenter.getLocationOnScreen(location)
            val imageViewX = location[0] - SizeUtils.dp2px(4f)
            val imageViewY = location[1] + SizeUtils.dp2px(4f)
            mGuideDialog.showGuide(
                true, ImageMattingGuidePosition(
                    imageViewX,
                    imageViewY,
                    0,
                    0,
                    "",
                    prompt,
                    imageList = mCenterAdapter.data,
                )
            )
        } else {
            mGuideDialog.showGuide(false, viewModel.guidePosition!!)
        }
    }

    /**
     * Replaces the whole data set of the adapter on each emission.
     */
    private fun onTopListChanged(items: List<ImageMattingOptionItem>) {
        mTopAdapter.setNewData(items)
    }

    private fun onCenterListChanged(items: List<ImageMattingOptionItem>) {
        mCenterAdapter.setNewData(items)
    }

    /**
     * Forwards tab-select events from the activity's MainVM to onMainTabEvent for the fragment's
     * lifetime.
     */
    private fun observeMainVm() {
        val mainVm = getActivityViewModel(MainVM::class.java)
        mainVm.tabSelectEventLiveData.observe(this) { onMainTabEvent(it) }
    }

    companion object {
        /**
         * Sets an empty arguments Bundle.
         */
        fun newInstance(): ImageMattingFragment {
            return ImageMattingFragment().apply { arguments = Bundle() }
        }
    }
}
