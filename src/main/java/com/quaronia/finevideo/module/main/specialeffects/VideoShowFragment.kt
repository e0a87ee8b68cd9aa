/*
 * Shows a tabbed pager of list pages, and an A/B flag decides where the tabs come from. With the
 * flag on, tab items from ImageMattingVM build ImageMattingListFragment pages through
 * setupViewPager and setupTabLayout. With it off, VideoShowVM's effects data builds
 * VideoListFragment pages in onClassifyListLoaded. Both paths replace pagerAdapter, link the
 * TabLayout to the ViewPager and swap every tab for a styled BLTextView, and their listener keeps
 * the pager and a selected index in step. The container's SpecialEffectContainerVM sends refresh
 * requests and a pending tab-select event, which handleTabSelectEvent consumes after the tabs
 * exist, on lazy init, or when the page is visible.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentVideoShowBinding
import com.quaronia.finevideo.module.main.image_matting.ImageMattingListFragment
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.ABTestHelper
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.TextUtils2

class VideoShowFragment : BaseVBFragment<FragmentVideoShowBinding, VideoShowVM>() {
    /**
     * Stays null until a tab list has been turned into pages; onRefreshRequested treats null as
     * nothing to refresh.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Set only by newInstance and handed to the view model at the start of initView.
     */
    private var specialEffectsResponse: SpecialEffectsResponse? = null

    /**
     * Supplies viewModeLiveData, tabSelectLiveData and the pending selectedEvent that
     * handleTabSelectEvent consumes.
     */
    private var parentVM: SpecialEffectContainerVM? = null


    companion object {
        const val TAG = "VideoShowFragment"

        /**
         * Values are kept in fields rather than the arguments Bundle; initView takes parentVM from
         * the container when the system made this page again.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            videoShowData: SpecialEffectsResponse?
        ): VideoShowFragment {
            val fragment = VideoShowFragment()
            fragment.parentVM = parentVM
            fragment.specialEffectsResponse = videoShowData
            return fragment
        }
    }

    /**
     * Lazy, so the flag is read once per fragment instance, and one tab source is used for
     * observers, refresh and the tab dialog for the fragment's whole life.
     */
    private val messageStreamAbValue: Boolean by lazy {
        ABTestHelper.getBoolean("ABTest-messageStream")
    }

    private val isMessageStreamEnabled: Boolean
        get() = messageStreamAbValue

    /**
     * Touched only on the flag-on path: observers, tab setup, refresh and the tab dialog.
     */
    private val imageMattingVM by lazy {
        getActivityViewModel(ImageMattingVM::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The local data reaches the view model before loadVideoShowList runs at the end of this
        // method, after every observer is attached.
        viewModel.setLocalVideoShowData(specialEffectsResponse)
        // A page the system made again from its saved state takes the container's model here.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        binding.ivMoreTabList.setOnClickListener { view ->
            onMoreTabListClick(view)
        }
        // Only one tab source is observed, so pages from the other source are never built in this
        // instance.
        if (isMessageStreamEnabled) {
            imageMattingVM.tabItems.observe(this) { tabItems ->
                onTabListChanged(tabItems)
            }
        } else {
            viewModel.getEffectsLiveData().observe(this) { effectsResponse ->
                onClassifyListLoaded(effectsResponse)
            }
        }
        viewModel.tabPositionLiveData.observe(this) { position ->
            onSelectedTabPosition(position)
        }
        // A value of 1 asks the current page to refresh; any other value only posts event 20019 in
        // onRefreshRequested.
        parentVM?.viewModeLiveData?.observe(this) { position ->
            onRefreshRequested(
                position
            )
        }
        parentVM?.tabSelectLiveData?.observe(
            this
        ) { event ->
            onTabSelectEvent(event)
        }
        viewModel.loadVideoShowList()
    }

    /**
     * A hidden page ignores the event, but selectedEvent stays set on the container, so onLazyInit
     * or the next tab build can apply it later.
     */
    private fun onTabSelectEvent(event: TabSelectEvent?) {
        if (!isVisible) {
            return
        }
        handleTabSelectEvent()
    }

    /**
     * Only an event with secondTabId 1 is consumed; others stay on the container untouched.
     * Clearing selectedEvent after selectTab stops the same event being applied again by the next
     * call from onTabSelectEvent, onClassifyListLoaded or onLazyInit.
     */
    private fun handleTabSelectEvent() {
        if (parentVM == null) return
        if (parentVM!!.selectedEvent == null) return
        if (parentVM!!.selectedEvent?.secondTabId != 1) return
        // 处理事件
        viewModel.selectTab(
            parentVM!!.selectedEvent!!
        ) // 更新Tab选中状态
        parentVM!!.selectedEvent = null
    }

    /**
     * A null or empty list leaves the current pager as it is, but handleTabSelectEvent still runs
     * at the end.
     */
    private fun onClassifyListLoaded(effectsResponse: SpecialEffectsResponse?) {
        val classifyList = effectsResponse?.classifyList
        if (classifyList != null && classifyList.isNotEmpty()) {
            // Keeps every other page alive, so switching tabs never recreates a list; for example,
            // 5 classifies give a limit of 4.
            binding.vpVideoList.offscreenPageLimit = classifyList.size - 1

            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            // Entries with an empty name get no page, but the index passed on is still the list
            // index: for [A, "", C], C becomes tab 1 while receiving index 2.
            classifyList.forEachIndexed { index, classifyBean ->
                if (TextUtils2.isNotEmpty(classifyBean.name)) {
                    pagerAdapter?.addFragment(
                        VideoListFragment.newInstance(
                            index,
                            classifyBean.id.toString(),
                            classifyBean.name,
                            classifyBean.type,
                            isFirstLaunchApp = viewModel.checkFirstLaunchAndMarkAsLaunched()
                        ),
                        classifyBean.name
                    )
                }
            }
            binding.vpVideoList.adapter = pagerAdapter
            val tabLayout = binding.videoTabLayout
            // setupWithViewPager rebuilds the tabs from the adapter titles, so the custom views
            // have to be applied after it. clearOnTabSelectedListeners also drops the listener the
            // library adds to move the pager, which is why the listener below sets currentItem
            // itself.
            tabLayout.setupWithViewPager(binding.vpVideoList)
            tabLayout.clearOnTabSelectedListeners()
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                if (tab != null) {
                    // The listener below casts customView to BLTextView, so the inflated layout
                    // must stay that type.
                    val tabView =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_template_tab, null) as BLTextView
                    // The initial colour and weight follow the tab's current selection, so the tab
                    // that setupWithViewPager selected starts out highlighted.
                    tabView.text = tab.text
                    tabView.setTextColor(Color.parseColor(if (tab.isSelected) "#F95B66" else "#303134"))
                    tabView.setTypeface(
                        null,
                        if (tab.isSelected) {
                            Typeface.BOLD
                        } else {
                            Typeface.NORMAL
                        }
                    )
                    tabView.background = if (tab.isSelected) {
                        DrawableCreator.Builder()
                            .setStrokeColor(Color.parseColor("#E4E4EB"))
                            .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                            .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                            .build()
                    } else {
                        DrawableCreator.Builder()
                            .setStrokeColor(Color.parseColor("#E4E4EB"))
                            .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                            .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                            .build()
                    }
                    tab.customView = tabView
                    // Read after customView is assigned; if there are no params, the 32dp height
                    // is skipped.
                    val layoutParams: ViewGroup.LayoutParams? = tab.customView?.layoutParams
                    layoutParams?.height = DensityUtils.dpToPx(32, requireContext())
                }
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0; selectedIndex is read later by
                    // onRefreshRequested and the tab dialog.
                    binding.vpVideoList.currentItem = tab?.position ?: 0
                    viewModel.selectedIndex = (tab?.position ?: 0)
                    tab?.let {
                        trackPageEvent(it.text.toString())
                        // This return leaves onTabSelected, so tracking has already happened even
                        // for a tab without a custom view.
                        if (tab.customView == null) return
                        (tab.customView!! as BLTextView).setTextColor(Color.parseColor("#F95B66"))
                        val tabView = tab.customView as BLTextView
                        tabView.background = DrawableCreator.Builder()
                            .setStrokeColor(Color.parseColor("#E4E4EB"))
                            .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                            .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                            .build()
                        tabView.setTypeface(null, Typeface.BOLD)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        if (tab.customView == null) return
                        (tab.customView!! as BLTextView).setTextColor(Color.parseColor("#303134"))
                        val tabView = tab.customView as BLTextView
                        tabView.background = DrawableCreator.Builder()
                            .setStrokeColor(Color.parseColor("#E4E4EB"))
                            .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                            .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                            .build()
                        tabView.setTypeface(null, Typeface.NORMAL)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
        // Runs even when the list is empty, so a pending event is applied as soon as tabs may
        // exist.
        handleTabSelectEvent()
    }

    /**
     * Driven by tabPositionLiveData; an out-of-range position gives a null tab and nothing
     * happens, otherwise selectTab fires the restyling listener.
     */
    private fun onSelectedTabPosition(position: Int) {
        val tab = binding.videoTabLayout.getTabAt(position)
        if (tab != null) {
            binding.videoTabLayout.selectTab(tab)
        }
    }

    /**
     * Every early exit posts event 20019 instead of refreshing. Example: position 1, adapter count
     * 3, selectedIndex 3 gives 3 - 1 < 3, so the event is posted and the method returns.
     */
    private fun onRefreshRequested(position: Int?) {
        if (position != 1) {
            MessageBus.getDefault().post(MessageEvent(20019, null))
            return
        }
        if (pagerAdapter == null) {
            MessageBus.getDefault().post(MessageEvent(20019, null))
            return
        }
        // Guards both ends of the range, so getItem is asked only for an index the adapter holds.
        if (pagerAdapter!!.count - 1 < viewModel.selectedIndex || viewModel.selectedIndex < 0) {
            MessageBus.getDefault().post(MessageEvent(20019, null))
            return
        }
        var fragment: Fragment? = pagerAdapter?.getItem(viewModel.selectedIndex)
        if (fragment == null) {
            MessageBus.getDefault().post(MessageEvent(20019, null))
            return
        }
        // Flag off refreshes only the selected page; flag on fetches the tab list again, which
        // reaches onTabListChanged and rebuilds every page.
        if (!isMessageStreamEnabled) {
            fragment = fragment as VideoListFragment
            fragment.refresh()
        } else {
            imageMattingVM.fetchTabList()
        }
    }

    /**
     * The dialog lists names from the same source that built the tabs and highlights the selected
     * index kept by the matching view model.
     */
    private fun onMoreTabListClick(view: View) {
            val tabs = if (!isMessageStreamEnabled) {
                viewModel.getClassifyNames()
            } else {
                imageMattingVM.getTabNames()
            }
            val dialog = TabListDialog(requireContext(), object :
                TabListDialog.TabSelectListener {
                // Choosing an entry selects the real tab, so the pager, selected index and styling
                // change through the tab listener as if the tab were tapped.
                override fun onTabSelected2(index: Int) {
                    // 选中tab
                    val tab: TabLayout.Tab? = binding.videoTabLayout.getTabAt(index)
                    if (tab != null) {
                        binding.videoTabLayout.selectTab(tab)
                    }
                }
            })
            dialog.showAnchored(
                binding.spaceTabLine,
                tabs,
                if (isMessageStreamEnabled) imageMattingVM.selectedIndex else viewModel.selectedIndex
            )

        // Recorded on every click, after the dialog is shown.
        trackPageEvent("分类小窗口入口")
    }

    /**
     * Flag-on version of the tab setup in onClassifyListLoaded. Its listener stores the position
     * in imageMattingVM.selectedIndex and reports through reportTarget instead of trackPageEvent.
     */
    private fun setupTabLayout() {
        val tabLayout = binding.videoTabLayout
        tabLayout.setupWithViewPager(binding.vpVideoList)
        tabLayout.clearOnTabSelectedListeners()
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index)
            if (tab != null) {
                val tabView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null) as BLTextView
                tabView.text = tab.text
                tabView.setTextColor(Color.parseColor(if (tab.isSelected) "#F95B66" else "#303134"))
                tabView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                tabView.background = if (tab.isSelected) {
                    DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                        .build()
                }
                tab.customView = tabView
                val layoutParams: ViewGroup.LayoutParams? = tab.customView?.layoutParams
                layoutParams?.height = DensityUtils.dpToPx(32, requireContext())
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The pager has to be moved here because clearOnTabSelectedListeners removed the
                // library's own pager link.
                binding.vpVideoList.currentItem = tab?.position ?: 0
                tab?.let {
                    imageMattingVM.selectedIndex = it.position
                    imageMattingVM.reportTarget(it.text.toString())
                    val customView = tab.customView
                    // This return leaves onTabSelected after selectedIndex and reportTarget have
                    // already been updated.
                    if (customView == null) return
                    val tabView = customView as BLTextView
                    tabView.setTextColor(Color.parseColor("#F95B66"))
                    tabView.background = DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                        .build()
                    tabView.setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val customView = tab.customView
                    if (customView == null) return
                    val tabView = customView as BLTextView
                    tabView.setTextColor(Color.parseColor("#303134"))
                    tabView.background = DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils.dpToPx(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils.dpToPx(8, requireContext()).toFloat())
                        .build()
                    tabView.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // do nothing
            }
        })
    }

    /**
     * Each new tab list rebuilds the pager, and tabInitialized is reset only after the rebuild has
     * finished.
     */
    private fun onTabListChanged(tabs: List<ImageMattingTabItem>) {
            setupViewPager(tabs)
        imageMattingVM.tabInitialized = false
    }

    private fun setupViewPager(tabs: List<ImageMattingTabItem>) {
        // Posted on every rebuild, before any page is replaced.
        MessageBus.getDefault().post(MessageEvent(20019, null))
        // Same rule as the other path: every other page stays alive.
        binding.vpVideoList.offscreenPageLimit = tabs.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        tabs.forEachIndexed { index, tab ->
            if (TextUtils2.isNotEmpty(tab.name)) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(
                        classifyId = tab.id,
                        tabName = tab.name,
                        position = index
                    ),
                    tab.name
                )
            }
        }
        // The adapter is attached before setupTabLayout, since setupWithViewPager takes the tab
        // titles from it.
        binding.vpVideoList.adapter = pagerAdapter
        setupTabLayout()
    }

    //初始化自己的Binding
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoShowBinding {
        return FragmentVideoShowBinding.inflate(inflater, container, false)
    }

    /**
     * Applies a tab-select event that onTabSelectEvent skipped while the page was not visible.
     */
    override fun onLazyInit() {
        handleTabSelectEvent()
    }

    /**
     * Adds a fixed label prefix to the name and records an element click; called on tab selection
     * and from the tab dialog button.
     */
    private fun trackPageEvent(targetName: String) {
            EventTracker.instance.trackElementClick("特效-视频-$targetName")

    }
}
