/*
 * Shows the photo category of the special-effects screen as a tab strip over a ViewPager, with one
 * TemplatePhotoStudioListFragment page for each named tab. initView gives the tab list to
 * PhotoShowVM, subscribes to that model and to the container's SpecialEffectContainerVM, then
 * calls loadTabs. When the tab list arrives, the pager is built, the tabs are styled and any
 * pending tab-select event is replayed. That pending event lives in the container's selectedEvent;
 * it is consumed only for second-tab id 2 and is cleared once passed on.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentPhotoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplatePhotoStudioListFragment
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.DensityUtils2
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.TextUtils2

/**
 * 特效-图片tab
 */
class PhotoShowFragment : BaseVBFragment<FragmentPhotoShowBinding, PhotoShowVM>() {
    /**
     * Tabs given by create and copied into the view model in initView; stays empty when the
     * fragment was made without create.
     */
    private var tabList: List<PhotoStudioTabItem> = emptyList()
    /**
     * Container's model; null until create sets it or initView looks it up on the parent fragment,
     * so every use goes through safe calls.
     */
    private var parentVM: SpecialEffectContainerVM? = null
    /**
     * Rebuilt each time the tab list arrives; onFragmentTabSelected reads its page count and pages
     * from it.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    companion object {
        const val TAG = "PhotoShowFragment"
        fun create(
            parentVM: SpecialEffectContainerVM,
            photoShowTabList: List<PhotoStudioTabItem>
        ): PhotoShowFragment {

            // parentVM and tabList are set as fields, not through arguments; initView takes parentVM
            // from the container when the system made this page again, and loadTabs loads the tabs.
            return PhotoShowFragment().also { fragment ->
                fragment.parentVM = parentVM
                fragment.tabList = photoShowTabList
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoShowBinding {
        return FragmentPhotoShowBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A page the system made again from its saved state takes the container's model here.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // Set before the observers and loadTabs, so the view model holds the list from create when
        // loading starts.
        viewModel.tabs = tabList

        binding.ivMoreTabList.setOnClickListener {
            onMoreTabListClick(it)
        }

        // 监听Tab列表加载成功
        viewModel.tabsLiveData.observe(this) { list ->
            onTabListLoaded(list)
        }
        // An index with no matching tab is ignored by onTabPositionSelected.
        viewModel.tabIndexLiveData.observe(this) { index ->
            onTabPositionSelected(index)
        }
        // 监听父VM状态
        parentVM?.viewModeLiveData?.observe(this) { secondTabId ->
            onFragmentTabSelected(secondTabId)
        }

        // 监听父VM Tab选择事件
        parentVM?.tabSelectLiveData?.observe(this) { event ->
            onTabSelectEventReceived(event)
        }

        // 加载Tab列表
        viewModel.loadTabs()
    }

    /**
     * 监听父VM的Tab选择事件
     */
    private fun onTabSelectEventReceived(event: TabSelectEvent) {
        if (isVisible) {
            // Only a visible page consumes the event here; a hidden one leaves it in parentVM for
            // onLazyInit or the next tab load to pick up.
            dispatchTabSelectEvent()
        }
    }

    private fun dispatchTabSelectEvent() {
        parentVM?.selectedEvent?.let { event ->
            when (event.secondTabId) {
                // Events for any other second-tab id stay untouched in parentVM.
                2 -> {
                    // 通知ViewModel处理Tab选择
                    viewModel.onTabSelected(event)
                    // Clearing after handing the event on keeps onLazyInit, onTabListLoaded and
                    // later select notices from applying it twice.
                    parentVM?.selectedEvent = null
                }

            }
        }
    }

    override fun onLazyInit() {
        // 处理父VM中待分发的Tab选择事件
        dispatchTabSelectEvent()
    }


    /**
     * 设置TabLayout
     */
    private fun setupTabLayout() {
        val tabLayout = binding.photoTabLayout
        // Builds one tab per adapter page, titled with the page title, and adds the library's own
        // tab listener that moves the pager.
        tabLayout.setupWithViewPager(binding.vpPhotoList)
        // Removing that listener makes the one added below the only path that moves the pager,
        // records selectedIndex and tracks the click; swiping the pager still selects tabs.
        tabLayout.clearOnTabSelectedListeners()

        // 设置Tab项样式
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val tabView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null) as BLTextView
                tabView.text = tab.text
                // Initial style follows the current selection: red bold text for the selected tab,
                // dark grey normal text for the rest; the listener below applies the same pair on
                // changes.
                tabView.setTextColor(Color.parseColor(if (tab.isSelected) "#F95B66" else "#303134"))
                tabView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                val backgroundDrawable = if (tab.isSelected) {
                     DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils2.dp2px(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils2.dp2px(8, requireContext()).toFloat())
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor("#E4E4EB"))
                        .setStrokeWidth(DensityUtils2.dp2px(1, requireContext()).toFloat())
                        .setCornersRadius(DensityUtils2.dp2px(8, requireContext()).toFloat())
                        .build()
                }
                tabView.background = backgroundDrawable
                tab.customView = tabView
                // Sets the height on the layout params the custom view holds after being attached;
                // if it has none, nothing changes.
                tab.customView?.layoutParams?.height = DensityUtils2.dp2px(32, requireContext())
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                val currentPosition = tab?.position ?: 0
                binding.vpPhotoList.currentItem = currentPosition
                // selectedIndex feeds the dialog's highlighted entry and the page refreshed by
                // onFragmentTabSelected.
                viewModel.selectedIndex = currentPosition
                // 埋点
                if (tab != null) {
                    trackTabName("${tab.text}")
                    // 更新选中状态样式
                    tab.customView?.let {
                        val view = it as BLTextView
                        view.setTextColor(Color.parseColor("#F95B66"))
                        val backgroundDrawable =
                            DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#E4E4EB"))
                                .setStrokeWidth(DensityUtils2.dp2px(1, requireContext()).toFloat())
                                .setCornersRadius(DensityUtils2.dp2px(8, requireContext()).toFloat())
                                .build()
                        view.background = backgroundDrawable
                        view.setTypeface(null, Typeface.BOLD)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Restores the unselected text colour and weight on the tab that lost selection.
                tab?.customView?.let {
                    val view = it as BLTextView
                    view.setTextColor(Color.parseColor("#303134"))
                    val backgroundDrawable =
                        DrawableCreator.Builder()
                            .setStrokeColor(Color.parseColor("#E4E4EB"))
                            .setStrokeWidth(DensityUtils2.dp2px(1, requireContext()).toFloat())
                            .setCornersRadius(DensityUtils2.dp2px(8, requireContext()).toFloat())
                            .build()
                    view.background = backgroundDrawable
                    view.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 点击更多Tab列表
     */
    private fun onMoreTabListClick(view: View) {
        TabListDialog(requireContext(), object : TabListDialog.TabSelectListener{
            override fun onTabSelected2(position: Int) {
                // Selecting through the TabLayout runs the listener from setupTabLayout, so pager,
                // selectedIndex and tracking follow; a position with no tab is ignored.
                binding.photoTabLayout.getTabAt(position)?.let {
                    binding.photoTabLayout.selectTab(it)
                }
            }

        }).showAnchored(binding.spaceTabLine, viewModel.getTabNames(), viewModel.selectedIndex)
        // The dialog entry is tracked under its own name, apart from tab clicks.
        trackTabName("分类小窗口入口")
    }

    /**
     * Tab列表加载成功
     */
    private fun onTabListLoaded(list: List<PhotoStudioTabItem>) {
        // Keeps every page alive: with 5 tabs the limit is 4. ViewPager raises values below 1 to
        // its default of 1, as with a single or empty list.
        binding.vpPhotoList.offscreenPageLimit = list.size - 1

        pagerAdapter = FragmentPagerAdapter(childFragmentManager)

        // Tabs with an empty name get no page, so pager positions count only named tabs: with
        // names A, empty, B, page 1 is B.
        list.forEach { tabItem ->
            if (TextUtils2.isNotEmpty(tabItem.name)) {
                pagerAdapter?.addFragment(
                    TemplatePhotoStudioListFragment.newInstance(tabItem.id, tabItem.name),
                    tabItem.name
                )
            }
        }

        binding.vpPhotoList.adapter = pagerAdapter
        // Runs after the adapter is set because the tabs are built from the adapter's pages.
        setupTabLayout()
        // Replays an event left pending while tabs were not loaded, now that the pages exist.
        dispatchTabSelectEvent()
    }

    /**
     * 选中Tab位置
     */
    private fun onTabPositionSelected(position: Int) {
        // Same path as a tap: selecting the tab fires the listener from setupTabLayout.
        binding.photoTabLayout.getTabAt(position)?.let {
            binding.photoTabLayout.selectTab(it)
        }
    }

    /**
     * Fragment Tab选择
     */
    private fun onFragmentTabSelected(secondTabId: Int?) {
        when (secondTabId) {
            // Only id 2 refreshes the page at selectedIndex; null and every other id go to the
            // else branch.
            2 -> {
                // Zero before the tab list arrives, which sends every index to the branch below.
                val fragmentCount = pagerAdapter?.count ?: 0

                // 验证索引范围
                if (viewModel.selectedIndex < 0 || viewModel.selectedIndex >= fragmentCount) {
                    // The same message is posted when the selected page cannot be refreshed and
                    // for any id other than 2.
                    MessageBus.getInstance().post(MessageEvent(20019, null))
                    return
                }

                // 验证Fragment存在
                if (pagerAdapter?.getItem(viewModel.selectedIndex) == null) {
                    MessageBus.getInstance().post(MessageEvent(20019, null))
                    return
                }

                // 刷新Fragment数据
                (pagerAdapter?.getItem(viewModel.selectedIndex) as TemplatePhotoStudioListFragment).refreshData()
            }

            else -> MessageBus.getInstance().post(MessageEvent(20019, null))
        }
    }

    private fun trackTabName(tabName: String) {
        // Tab names and the dialog entry share one event prefix.
        EventTracker.trackElementClick("特效-图片-${tabName}")
    }
}
