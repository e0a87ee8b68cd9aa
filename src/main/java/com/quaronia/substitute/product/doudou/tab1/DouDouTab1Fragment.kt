/*
 * Shows the first tab: a banner of matting items loaded through DouDouTab1VM, eight shortcut items
 * and a one-key make button. The data path runs from loadBanners to the bannerData LiveData, then
 * to updateBanner and into the banner view. The shortcut items do not navigate by themselves. They
 * post a MoonEvent carrying their zero-based index, and a registered subscriber acts on it. The
 * make button opens DouDouTab2DetailActivity with the URLs of the banner page currently shown.
 * Each click handler also reports the click to Sensors analytics.
 */
package com.quaronia.substitute.product.doudou.tab1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.DoudouFragmentTab1Binding
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem
import com.quaronia.substitute.product.doudou.tab1.adapter.DouDouTab1BannerAdapter
import com.quaronia.substitute.product.doudou.tab1.vm.DouDouTab1VM
import com.quaronia.substitute.product.doudou.tab2.DouDouTab2DetailActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import unnamed.MoonEvent

class DouDouTab1Fragment : BaseSubstituteFragment<DoudouFragmentTab1Binding>() {

    private val viewModel: DouDouTab1VM by lazy {
        // The result of the base class's createViewModel is cast, so it must return a DouDouTab1VM
        // for this class.
        createViewModel(DouDouTab1VM::class.java) as DouDouTab1VM
    }

    private val bannerAdapter: DouDouTab1BannerAdapter by lazy {
        DouDouTab1BannerAdapter()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DoudouFragmentTab1Binding {
        return DoudouFragmentTab1Binding.inflate(inflater, container, false)
    }

    override fun loadData() {
        // The observer is attached before loading starts, so every list the view model posts goes
        // through updateBanner; the fragment itself is the lifecycle owner.
        viewModel.bannerData.observe(this) { t ->
            updateBanner(t)
        }
        viewModel.loadBanners(requireContext())
    }

    override fun initView() {
        // The banner is configured and created here with no data; it gets pages only when
        // updateBanner calls refreshData.
        getBinding().banner
            .setAutoPlay(true)
            .setLifecycleRegistry(lifecycle)
            .setAdapter(bannerAdapter)
            .create()

        getBinding().ivOnekeyMake.setOnClickListener {
            onOneKeyMakeClick(it)
        }
        getBinding().llItem1.setOnClickListener {
            onItem1Click(it)
        }
        getBinding().llItem2.setOnClickListener {
            onItem2Click(it)
        }
        getBinding().llItem3.setOnClickListener {
            onItem3Click(it)
        }
        getBinding().llItem4.setOnClickListener {
            onItem4Click(it)
        }
        getBinding().llItem5.setOnClickListener {
            onItem5Click(it)
        }
        getBinding().llItem6.setOnClickListener {
            onItem6Click(it)
        }
        getBinding().llItem7.setOnClickListener {
            onItem7Click(it)
        }
        getBinding().llItem8.setOnClickListener {
            onItem8Click(it)
        }
    }

    private fun updateBanner(list: List<DouDouImageMattingItem>) {
        // refreshData replaces the banner contents with the given list; this is the only place in
        // this class that fills the banner.
        getBinding().banner
            .refreshData(list);
    }

    @SensorsDataInstrumented
    private fun onItem1Click(view: View) {
        EventBus.getDefault().post(MoonEvent(0))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem2Click(view: View) {
        EventBus.getDefault().post(MoonEvent(1))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem3Click(view: View) {
        EventBus.getDefault().post(MoonEvent(2))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem4Click(view: View) {
        EventBus.getDefault().post(MoonEvent(3))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem5Click(view: View) {
        EventBus.getDefault().post(MoonEvent(4))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem6Click(view: View) {
        EventBus.getDefault().post(MoonEvent(5))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem7Click(view: View) {
        EventBus.getDefault().post(MoonEvent(6))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onItem8Click(view: View) {
        EventBus.getDefault().post(MoonEvent(7))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onOneKeyMakeClick(view: View) {
        // The bounds check covers an empty or not yet loaded banner; with 0 items, currentItem 0
        // fails 0 < 0, so nothing opens.
        if (getBinding().banner.currentItem >= 0 && getBinding().banner.currentItem < getBinding().banner.data.size) {
            val any = getBinding().banner.data.get(getBinding().banner.currentItem)
            any?.let {
                // The cast holds because banner data in this class comes only from updateBanner's
                // DouDouImageMattingItem list.
                val bannerEntity = it as DouDouImageMattingItem
                // The URL fields are nullable and are forwarded unchanged, so the activity
                // receives nulls if the item lacks them.
                DouDouTab2DetailActivity.start(
                    requireActivity(),
                    bannerEntity.videoUrl,
                    bannerEntity.uiJsonUrl,
                    bannerEntity.extraJsonUrl
                )
            }
        }

        // The click is tracked even when no item was available and nothing opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
