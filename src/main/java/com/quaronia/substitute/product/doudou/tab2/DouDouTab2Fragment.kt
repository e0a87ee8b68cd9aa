/*
 * Shows a local image banner, a row of category tabs and a list of items in the second DouDou tab.
 * DouDouTab2VM loads the data, and the fragment fills the tab and list adapters when
 * successLiveData reports true. The "position" argument picks the first tab to show. Tapping a tab
 * swaps in the matching list from the view model, and tapping an item opens
 * DouDouTab2DetailActivity with that item's three URLs.
 */
package com.quaronia.substitute.product.doudou.tab2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.DoudouFragmentTab2Binding
import com.quaronia.substitute.product.doudou.tab2.adapter.DouDouTab2ListAdapter
import com.quaronia.substitute.product.doudou.tab2.adapter.DouDouTab2TabAdapter
import com.quaronia.substitute.product.doudou.tab2.vm.DouDouTab2VM
import com.quaronia.substitute.product.doudou.tab3.adapter.DouDouTab2BannerAdapter

class DouDouTab2Fragment : BaseSubstituteFragment<DoudouFragmentTab2Binding>() {

    private val viewModel by lazy { createViewModel(DouDouTab2VM::class.java) }
    private val mTabAdapter by lazy { DouDouTab2TabAdapter() }
    private val mAdapter by lazy { DouDouTab2ListAdapter() }
    private val mBannerAdapter by lazy { DouDouTab2BannerAdapter() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DoudouFragmentTab2Binding {
        return DoudouFragmentTab2Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        // The observer is registered before setupList starts the load, so the result of this load
        // reaches onDataReady.
        viewModel.successLiveData.observe(this) { success ->
            onDataReady(success)
        }
        viewModel.setupList(requireContext())
    }

    override fun initView() {
        binding.banner.setAutoPlay(true)
            .setLifecycleRegistry(lifecycle)
            .setAdapter(mBannerAdapter)
            .create()
        // The banner pages are three bundled mipmap resources, not downloaded data.
        binding.banner.refreshData(listOf(R.mipmap.doudou_ic_tab2_banner1, R.mipmap.doudou_ic_tab2_banner2, R.mipmap.doudou_ic_tab2_banner3))
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            onTabClicked(adapter, view, position)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onListItemClicked(adapter, view, position)
        }
        binding.rvTab.adapter = mTabAdapter
        binding.rvList.adapter = mAdapter
    }

    private fun onTabClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tab label text chooses the list. Any label outside the seven listed ones shows
        // item8List, and a null item ends the click without changes.
        when (mTabAdapter.getItem(position) ?: return) {
            "旅行" -> mAdapter.setNewData(viewModel.item1List)
            "季节" -> mAdapter.setNewData(viewModel.item2List)
            "节日" -> mAdapter.setNewData(viewModel.item3List)
            "祝福" -> mAdapter.setNewData(viewModel.item4List)
            "热门" -> mAdapter.setNewData(viewModel.item5List)
            "生日" -> mAdapter.setNewData(viewModel.item6List)
            "相框" -> mAdapter.setNewData(viewModel.item7List)
            else -> mAdapter.setNewData(viewModel.item8List)
        }
        // Highlights the tapped tab, and the scroll resets the list to the top for the new data.
        mTabAdapter.selectedPosition = position
        binding.rvList.scrollToPosition(0)
    }

    private fun onListItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position) ?: return
        // Passes the item's video URL and its two JSON URLs to the detail screen.
        DouDouTab2DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

    private fun onDataReady(success: Boolean) {
        // A failed load leaves the tabs and list empty.
        if (!success) return
        mTabAdapter.setNewData(viewModel.tabNames)
        // Missing arguments and a missing key both give 0, so the first tab is the default.
        val position = arguments?.getInt("position") ?: 0
        // Indexes 0 to 7 map to item1List to item8List, for example 3 selects item4List and
        // highlights tab 3. Any other value shows item1List but still marks that index as
        // selected.
        val dataList = when (position) {
            0 -> viewModel.item1List
            1 -> viewModel.item2List
            2 -> viewModel.item3List
            3 -> viewModel.item4List
            4 -> viewModel.item5List
            5 -> viewModel.item6List
            6 -> viewModel.item7List
            7 -> viewModel.item8List
            else -> viewModel.item1List
        }
        mAdapter.setNewData(dataList)
        mTabAdapter.selectedPosition = position
        binding.rvTab.scrollToPosition(position)
    }

}
