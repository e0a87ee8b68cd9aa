/*
 * Shows five lists, each backed by its own adapter, and opens a detail screen when an entry is
 * tapped. initView attaches click listeners and the still-empty adapters to rvList1 through
 * rvList5. initData registers an observer on loadedLiveData and then asks the view model to build
 * the lists. When a true value arrives, refreshAdapters copies firstItems to fifthItems into
 * adapters 1 to 5 in that order. A tap reads the item at its position from that list's own adapter
 * and passes its videoUrl, uiJsonUrl and extraJsonUrl to HyCameraTab1DetailActivity.start.
 */
package com.quaronia.substitute.product.hycamera.tab1

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.HycameraFragmentTab1Binding
import com.quaronia.substitute.product.hycamera.HyCameraMineActivity
import com.quaronia.substitute.product.hycamera.tab1.adapter.HyCameraTab1ListAdapter
import com.quaronia.substitute.product.hycamera.tab1.vm.HyCameraTab1VM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HyCameraTab1Fragment : BaseSubstituteFragment<HycameraFragmentTab1Binding>() {

    /**
     * Resolved on first access, which happens in initData, rather than when the fragment is
     * constructed.
     */
    private val _viewModel: HyCameraTab1VM by lazy {
        getViewModel(HyCameraTab1VM::class.java)
    }

    /**
     * Each RecyclerView gets a separate adapter instance so the five lists can hold different data
     * and route taps to different handlers.
     */
    private val mAdapter1: HyCameraTab1ListAdapter by lazy {
        HyCameraTab1ListAdapter()
    }

    private val mAdapter2: HyCameraTab1ListAdapter by lazy {
        HyCameraTab1ListAdapter()
    }

    private val mAdapter3: HyCameraTab1ListAdapter by lazy {
        HyCameraTab1ListAdapter()
    }

    private val mAdapter4: HyCameraTab1ListAdapter by lazy {
        HyCameraTab1ListAdapter()
    }

    private val mAdapter5: HyCameraTab1ListAdapter by lazy {
        HyCameraTab1ListAdapter()
    }

    override fun initView() {
        getBinding().ivMine.setOnClickListener { launchMinePage(it) }
        mAdapter1.setOnItemClickListener { adapter, view, position ->
            onAdapter1ItemClick(adapter, view, position)
        }
        mAdapter2.setOnItemClickListener { adapter, view, position ->
            onAdapter2ItemClick(adapter, view, position)
        }
        mAdapter3.setOnItemClickListener { adapter, view, position ->
            onAdapter3ItemClick(adapter, view, position)
        }
        mAdapter4.setOnItemClickListener { adapter, view, position ->
            onAdapter4ItemClick(adapter, view, position)
        }
        mAdapter5.setOnItemClickListener { adapter, view, position ->
            onAdapter5ItemClick(adapter, view, position)
        }
        // Adapters are attached empty; they get content only through refreshAdapters after the
        // load reports success.
        getBinding().rvList1.adapter = mAdapter1
        getBinding().rvList2.adapter = mAdapter2
        getBinding().rvList3.adapter = mAdapter3
        getBinding().rvList4.adapter = mAdapter4
        getBinding().rvList5.adapter = mAdapter5
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HycameraFragmentTab1Binding {
        // Passing false leaves adding the root view to the fragment; true would attach it to
        // container during inflation as well.
        return HycameraFragmentTab1Binding.inflate(inflater, container, false)
    }

    /**
     * loaded comes from loadedLiveData. With false it returns at once, so the lists keep what they
     * showed before. With true, setNewData replaces all five lists, for example the view model's
     * thirdItems become mAdapter3's whole content.
     */
    private fun refreshAdapters(loaded: Boolean) {
        if (!loaded) return
        mAdapter1.setNewData(_viewModel.firstItems)
        mAdapter2.setNewData(_viewModel.secondItems)
        mAdapter3.setNewData(_viewModel.thirdItems)
        mAdapter4.setNewData(_viewModel.fourthItems)
        mAdapter5.setNewData(_viewModel.fifthItems)
    }

    override fun initData() {
        // Using the fragment as lifecycle owner stops updates once it is destroyed. Observing
        // before setupList ensures the result of that call reaches refreshAdapters.
        _viewModel.loadedLiveData.observe(this) {
            refreshAdapters(it)
        }
        _viewModel.setupList(requireContext())
    }

    @SensorsDataInstrumented
    private fun launchMinePage(view: View) {
        // If getAttachedActivity returns null, no screen opens, but the click is still tracked
        // below.
        val intent = Intent()
        getAttachedActivity()?.run {
            intent.setClass(this, HyCameraMineActivity::class.java)
            startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onAdapter1ItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // getItem returns null for a position outside the current data, so a tap that arrives
        // after the list changed is ignored instead of crashing.
        val item = mAdapter1.getItem(position) ?: return
        HyCameraTab1DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

    private fun onAdapter2ItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Same lookup as list 1, but the position indexes mAdapter2, the adapter that received
        // secondItems.
        val item = mAdapter2.getItem(position) ?: return
        HyCameraTab1DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

    private fun onAdapter3ItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val item = mAdapter3.getItem(position) ?: return
        HyCameraTab1DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

    private fun onAdapter4ItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
        ) {
        // The position here indexes mAdapter4, which holds fourthItems.
        val item = mAdapter4.getItem(position) ?: return
        HyCameraTab1DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

    private fun onAdapter5ItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
        ) {
        // The last list reads from mAdapter5, which holds fifthItems, and opens the same detail
        // screen with that item's three URLs.
        val item = mAdapter5.getItem(position) ?: return
        HyCameraTab1DetailActivity.start(requireActivity(), item.videoUrl, item.uiJsonUrl, item.extraJsonUrl)
    }

}
