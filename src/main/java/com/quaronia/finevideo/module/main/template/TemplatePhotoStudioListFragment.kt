/*
 * Shows a grid of VideoItem entries for one classify id and opens the face detail screen or a
 * template tab when one is tapped. initView copies the category name into viewModel.classId before
 * loading. The adapter receives that classId, and so does the click tracking label. The video list
 * is observed with viewLifecycleOwner, and each emission goes to updateAdapter, which creates the
 * adapter and decoration once and afterwards only swaps the data. A tap on an item whose itemType
 * is not 45 opens the detail screen over the template ids in viewModel.templateItems. A tap on
 * type 45 posts a tab selection.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentTemplatePhotoStudioListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplatePhotoStudioListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplatePhotoStudioListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.TextUtils2

/**
 * AI 照相馆 图片
 */
class TemplatePhotoStudioListFragment :
    BaseVBFragment<FragmentTemplatePhotoStudioListBinding, TemplatePhotoStudioListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object TemplatePhotoStudioListFactory {

        fun newInstance(classifyId: String, tabName: String): TemplatePhotoStudioListFragment {
            val fragment = TemplatePhotoStudioListFragment()
            val args = Bundle()
            args.putString("classifyId", classifyId)
            args.putString("categoryName", tabName)
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: TemplatePhotoStudioListAdapter? = null
    private var classifyId: String = ""

    private fun updateAdapter(list: List<VideoItem>) {
        if (adapter == null) {
            // classId is read only when the adapter is created, so a later change to
            // viewModel.classId does not reach an existing adapter.
            adapter = TemplatePhotoStudioListAdapter(list, viewModel.classId)
            adapter?.setOnItemClickListener(this)
            // All three spacings use the same dimension, and the corner radius is 4dp converted to
            // pixels. After every update, first or not, event code 20019 is posted.
            val spacing1 = resources.getDimension(R.dimen.dist_16).toInt()
            val spacing2 = resources.getDimension(R.dimen.dist_16).toInt()
            val spacing3 = resources.getDimension(R.dimen.dist_16).toInt()
            val itemDecoration =
                StaggeredItemDecoration(spacing1, spacing2, spacing3)
            itemDecoration.setRadius(DensityUtils.dp2px(4f))

            binding.rvPhotoStudioList.addItemDecoration(
                itemDecoration
            )
            binding.rvPhotoStudioList.adapter = adapter
        } else {
            adapter?.setNewData(list)
        }
        MessageBus.getDefault().post(MessageEvent<Any?>(20019, null))
    }

    /**
     * 跳转模版Tab
     */
    private fun dispatchTabSelect(item: VideoItem) {
        // Malformed JSON in redirectUrl is caught and becomes null, so the tap is ignored.
        val tabItem: TemplateListTabItem? = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The event is posted only for a positive tabId and a non-empty classifyId, and the second
        // field is fixed at -1.
        if (tabItem == null || tabItem.tabId <= 0 || !TextUtils2.isNotEmpty(
                tabItem.classifyId
            )
        ) {
            return
        }
        val data = TabSelectEvent(
            tabItem.tabId,
            -1,
            tabItem.classifyId
        )
        MessageBus.getDefault().post(MessageEvent(10034, data))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter !is TemplatePhotoStudioListAdapter) {
            return
        }
        if (position < 0 || position >= adapter.itemCount) {
            return
        }
        val item = adapter.getItem(position) ?: return
        if (item.itemType != 45) {
            val ids = ArrayList<String>()
            viewModel.templateItems.forEach {
                // Only non-ad items with itemType 3 are included. For example, with templateItems
                // [ad type 3, type 3 id "a", type 1, type 3 id "b"], ids becomes ["a", "b"].
                if (!it.isAdItemType && it.itemType == 3) {
                    ids.add(it.templateId)
                }
            }

            // position of the first id equal to the clicked one, -1 if absent
            var index = -1
            // The clicked item's id is compared against templateId values. In the example above,
            // clicking "b" gives index 1, and an id that is not found gives -1.
            ids.forEachIndexed { i, targetId ->
                if (index == -1 && targetId == item.id) {
                    index = i
                }
            }
            FaceDetailActivity.LAUNCHER.start(requireContext(), index, viewModel.classId, ids)
        } else {
            dispatchTabSelect(item)
        }
        // The third field joins classId and the item name, so classId "X" and name "Y" give "X-Y".
        // A null id becomes an empty string.
        val trackInfo = VideoEffectTrackInfo(
            item.templateLockType,
            "AI照相馆-图片",
            "${viewModel.classId}-${item.name}",
            item.id ?: "",
            null
        )
        EventTracker.currentTrackInfo = trackInfo
        // The !! relies on currentTrackInfo having been assigned just before this line.
        EventTracker.trackClickEvent("AI特效素材点击", EventTracker.currentTrackInfo!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        classifyId = arguments?.getString("classifyId") ?: ""
        val categoryName = arguments?.getString("categoryName") ?: ""
        // viewModel.classId holds the category name rather than the classify id.
        viewModel.classId = categoryName

        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, so
        // updateAdapter never touches a binding that no longer exists.
        viewModel.videoList.observe(viewLifecycleOwner) {
            updateAdapter(list = it)
        }
        viewModel.loadVideoList(classifyId)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplatePhotoStudioListBinding {
        return FragmentTemplatePhotoStudioListBinding.inflate(inflater)
    }

    fun refreshData() {
        // Unlike the first load in initView, the reload passes true as the second argument to
        // loadVideoList.
        viewModel.loadVideoList(classifyId, true)
    }
}
