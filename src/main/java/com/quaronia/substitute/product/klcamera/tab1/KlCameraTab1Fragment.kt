/*
 * Shows a tab row and a wallpaper list filled from KlCameraTab1VM, plus four image shortcuts that
 * each open KlCameraTab1PreviewActivity with a fixed DouDouTab3ItemType. initData subscribes to
 * loadingState and then calls setupList. When loading succeeds, the tabs show the view model's
 * titles and the list starts with itemsTab1. Tapping a tab swaps in one of the three item lists,
 * and tapping a wallpaper opens KlCameraWallpaperDetailActivity. A "localFile" result delivered to
 * this fragment also opens the detail screen, using that file's path.
 */
package com.quaronia.substitute.product.klcamera.tab1

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.databinding.KlcameraFragmentTab1Binding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.quaronia.substitute.product.klcamera.tab1.adapter.KlCameraTab1ListAdapter
import com.quaronia.substitute.product.klcamera.tab1.adapter.KlCameraTab1TabAdapter
import com.quaronia.substitute.product.klcamera.tab1.vm.KlCameraTab1VM

class KlCameraTab1Fragment : BaseSubstituteFragment<KlcameraFragmentTab1Binding>() {

    /**
     * Created lazily on first use, so the first access in initData decides when obtainViewModel
     * runs.
     */
    private val viewModel: KlCameraTab1VM by lazy { obtainViewModel(KlCameraTab1VM::class.java) }

    private val tabAdapter: KlCameraTab1TabAdapter by lazy { KlCameraTab1TabAdapter() }

    private val listAdapter: KlCameraTab1ListAdapter by lazy { KlCameraTab1ListAdapter() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): KlcameraFragmentTab1Binding {
        return KlcameraFragmentTab1Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        // Each emitted Boolean goes to onDataLoaded, and a false value leaves both adapters
        // untouched.
        viewModel.loadingState.observe(this) { onDataLoaded(it) }
        viewModel.setupList(requireContext())
    }

    override fun initViews() {
        requireBinding().ivImage1.setOnClickListener { onCartoonClick() }
        requireBinding().ivImage2.setOnClickListener { onPrettyClick() }
        requireBinding().ivImage3.setOnClickListener { onElderClick() }
        requireBinding().ivImage4.setOnClickListener { onFeminineClick() }

        // The adapter and view arguments are passed on but unused, and the handlers look items up
        // by position in their own adapter.
        tabAdapter.setOnItemClickListener { adapter, view, position -> onTabItemClick(adapter, view, position) }

        listAdapter.setOnItemClickListener { adapter, view, position -> onWallpaperItemClick(adapter, view, position) }

        requireBinding().rvTab.adapter = tabAdapter
        requireBinding().rvList.adapter = listAdapter
    }

    private fun onCartoonClick() {
        KlCameraTab1PreviewActivity.start(requireContext(), DouDouTab3ItemType.JPCARTOON)
    }

    private fun onPrettyClick() {
        KlCameraTab1PreviewActivity.start(requireContext(), DouDouTab3ItemType.PRETTY)
    }

    private fun onElderClick() {
        KlCameraTab1PreviewActivity.start(requireContext(), DouDouTab3ItemType.ELDER)
    }

    private fun onFeminineClick() {
        KlCameraTab1PreviewActivity.start(requireContext(), DouDouTab3ItemType.FEMININE)
    }

    // Swaps the wallpaper list for the chosen tab title and marks the tab as selected
    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at this position returns before anything changes. A title matching none of
        // the three branches leaves the list as it is, but the selection still moves and the list
        // still scrolls.
        when (tabAdapter.getItem(position) ?: return) {
            "热门推荐" -> {
                listAdapter.setNewData(viewModel.itemsTab1)
            }
            "美女" -> {
                listAdapter.setNewData(viewModel.itemsTab2)
            }
            "炫酷" -> {
                listAdapter.setNewData(viewModel.itemsTab3)
            }
        }
        tabAdapter.setSelectedPosition(position)
        // Resets to the top because the new data set replaces the old one, and the previous scroll
        // offset would otherwise carry over.
        requireBinding().rvList.scrollToPosition(0)
    }

    private fun onWallpaperItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An out-of-range position yields null and the tap is ignored.
        val item = listAdapter.getItem(position) ?: return
        KlCameraWallpaperDetailActivity.startWithItemInfo(requireActivity(), item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are dropped before any extra is read.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }
        if (data.hasExtra("localFile")) {
            // The cast throws if the "localFile" extra holds anything other than a LocalFile.
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            KlCameraWallpaperDetailActivity.start(requireContext(), localFile.path)
        }
    }

    /**
     * Nothing is cleared on failure, so any data already shown stays on screen.
     */
    private fun onDataLoaded(isSuccess: Boolean) {
        if (isSuccess) {
            tabAdapter.setNewData(viewModel.tabTitles)
            listAdapter.setNewData(viewModel.itemsTab1)
        }
    }
}
