/*
 * Shows a tab-driven wallpaper gallery: a banner of five fixed entries, a row of tab titles and a
 * list whose contents change with the selected tab. Once the loading LiveData of HyCameraTab2VM
 * reports true, refreshLists fills the tab row from tabTitles and shows hotList first. Later tab
 * clicks copy hotList, beautyList or coolList into the same list adapter. Tapping a list item
 * opens HyCameraWallpaperDetailActivity with that item, while a local file returned through
 * onActivityResult opens it with a media path instead.
 */
package com.quaronia.substitute.product.hycamera.tab2

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.HycameraFragmentTab3Binding
import com.quaronia.substitute.product.hycamera.HyCameraMineActivity
import com.quaronia.substitute.product.hycamera.tab2.adapter.HyCameraTab2BannerAdapter
import com.quaronia.substitute.product.hycamera.tab2.adapter.HyCameraTab2ListAdapter
import com.quaronia.substitute.product.hycamera.tab2.adapter.HyCameraTab2TabAdapter
import com.quaronia.substitute.product.hycamera.tab2.vm.HyCameraTab2VM
import unnamed.BannerItem

class HyCameraTab2Fragment : BaseSubstituteFragment<HycameraFragmentTab3Binding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HycameraFragmentTab3Binding {
        return HycameraFragmentTab3Binding.inflate(inflater, container, false)
    }

    private val viewModel: HyCameraTab2VM by lazy {
        createViewModel(HyCameraTab2VM::class.java)
    }
    private val tabAdapter: HyCameraTab2TabAdapter by lazy {
        HyCameraTab2TabAdapter()
    }
    private val listAdapter: HyCameraTab2ListAdapter by lazy {
        HyCameraTab2ListAdapter()
    }
    private val bannerAdapter = HyCameraTab2BannerAdapter()

    override fun initData() {
        // The observer is registered before setupList is called, and only a true value changes
        // anything (see refreshLists).
        viewModel.loadingLiveData.observe(this, {
            refreshLists(it)
        })

        viewModel.setupList(requireContext())


        val lstBanner = ArrayList<BannerItem>()
        lstBanner.add(BannerItem("漫画脸", R.mipmap.hycamera_bg_main_banner_cartoon))
        lstBanner.add(BannerItem("抠图换背景", R.mipmap.hycamera_bg_main_banner_image_matting))
        lstBanner.add(BannerItem("智能变美", R.mipmap.hycamera_bg_main_banner_pretty))
        lstBanner.add(BannerItem("宝宝预测", R.mipmap.hycamera_bg_main_banner_baby_predict))
        lstBanner.add(BannerItem("年龄变换", R.mipmap.hycamera_bg_main_banner_age_generation))
        // The banner is tied to the fragment lifecycle and built with its adapter before
        // refreshData supplies the five entries.
        binding.banner.setLifecycleRegistry(lifecycle).setAdapter(bannerAdapter).create()
        binding.banner.refreshData(lstBanner)
    }

    override fun bindListeners() {
        binding.ivMine.setOnClickListener {
            val intent = Intent()
            hostActivity?.let {
                intent.setClass(it, HyCameraMineActivity::class.java)
                it.startActivity(intent)
            }
        }
        binding.ivBottomTips.setOnClickListener {
            SubstituteSelectMaterialActivity.launch(this)
        }

        with(tabAdapter) {
            setOnItemClickListener { _, _, position ->
                val tabName = getItem(position) ?: return@setOnItemClickListener
                when (tabName) {
                    "热门" -> {
                        listAdapter.setNewData(viewModel.hotList)
                    }
                    "美女" -> {
                        listAdapter.setNewData(viewModel.beautyList)
                    }
                    "炫酷" -> {
                        listAdapter.setNewData(viewModel.coolList)
                    }
                }
                // These run after the data swap, so a newly chosen tab always starts at its first
                // item.
                tabAdapter.setSelectedPosition(position)
                binding.rvList.scrollToPosition(0)
            }
        }

        with(listAdapter) {
            setOnItemClickListener { _, _, position ->
                val itemInfo = listAdapter.getItem(position) ?: return@setOnItemClickListener
                HyCameraWallpaperDetailActivity.launchWithItemInfo(requireActivity(), itemInfo)
            }
        }

        binding.rvTab.adapter = tabAdapter
        binding.rvList.adapter = listAdapter
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The request code is never checked, so any OK result with a localFile extra opens the
        // detail screen. Cancelled results and results without the extra are dropped silently.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (intent == null || !intent.hasExtra("localFile")) {
            return
        }
        // The material picker returns the chosen file under "localFile"
        val localFile = intent.getSerializableExtra("localFile") as LocalFile

        // Only the path is passed, so the launcher's filter info keeps its default of null.
        HyCameraWallpaperDetailActivity.launchWithMediaPath(requireContext(), localFile.path)
    }

    /**
     * A false value leaves both adapters unchanged. A true value resets the tabs and shows
     * hotList, whatever tab was selected before.
     */
    private fun refreshLists(loaded: Boolean) {
        if (loaded) {
            tabAdapter.setNewData(viewModel.tabTitles)
            listAdapter.setNewData(viewModel.hotList)
        }
    }
}
