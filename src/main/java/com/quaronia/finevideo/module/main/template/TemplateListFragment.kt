/*
 * Shows a grid of template items for one action type and classify id, and turns taps on them into
 * preview screens or tab switches. initView reads both values from the arguments, observes the
 * view model's templateList, and then asks the view model to load. Each list it emits goes through
 * updateAdapter, which builds the adapter on the first call and replaces its data after that. Taps
 * open the preview screen or post a tab-selection event, then record a click for tracking.
 * refreshData reloads with the stored arguments.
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
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.TextUtils2

/**
 * 模版列表fragment
 */
class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object TemplateListFactory {
        private const val ARG_CLASSIFY_ID = "classifyId"
        private const val ARG_ACTION_TYPE = "actionType"

        /**
         * Stores both values in the arguments Bundle so initView can read them back after the
         * fragment is created.
         */
        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            val fragment = TemplateListFragment()
            val args = Bundle()
            args.putInt(ARG_ACTION_TYPE, actionType)
            args.putString(ARG_CLASSIFY_ID, classifyId)
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: TemplateListAdapter? = null

    private var actionType: Int = 0
    private var classifyId: String = ""

    /**
     * The adapter and item decoration are set up only on the first call. Adding the decoration
     * again on every reload would stack spacing in the RecyclerView. Each call, first or not,
     * posts event code 20019 with no payload.
     */
    private fun updateAdapter(list: List<AIEffectClassifyInfoItem>) {
        if (adapter == null) {
            adapter = TemplateListAdapter(list)
            adapter!!.onItemClickListener = this

            // All three spacings read the same dimension, so every gap is equal, and the corner
            // radius is 4dp converted to pixels.
            val spacing1 = resources.getDimension(R.dimen.dist_16).toInt()
            val spacing2 = resources.getDimension(R.dimen.dist_16).toInt()
            val spacing3 = resources.getDimension(R.dimen.dist_16).toInt()
            val itemDecoration =
                StaggeredItemDecoration(spacing1, spacing2, spacing3)
            itemDecoration.setRadius(DensityUtils.dp2px(4f))

            binding.rvList.addItemDecoration(
                itemDecoration
            )
            binding.rvList.adapter = adapter
        } else {
            adapter!!.setNewData(list)
        }
        MessageBus.getDefault().post(MessageEvent<Any?>(20019, null))
    }

    //跳转模版tab
    private fun dispatchTabSelect(item: AIEffectClassifyInfoItem) {
        // redirectUrl is parsed as JSON for a TemplateListTabItem. If the JSON is malformed, the
        // exception is caught and the result is null, so the click does nothing instead of
        // crashing.
        val tabItem: TemplateListTabItem? = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The event is posted only when tabId is positive and classifyId is non-empty.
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


    /**
     * Position is checked against the adapter's item count before getItem is called.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter !is TemplateListAdapter || position < 0 || position >= adapter.itemCount) {
            return
        }

        val item = adapter.getItem(position) ?: return

        if (item.itemType_2 == 0) {

            // The preview list comes from viewModel.templateItems, not the adapter's data, and
            // leaves out items whose itemType_2 is 2.
            val dataList = ArrayList<AIEffectClassifyInfoItem>()
            viewModel.templateItems.forEach {
                if (it.itemType_2 != 2) {
                    dataList.add(it)
                }
            }
            // position of the first item with the clicked id, -1 if absent
            var index = -1
            // Only the first match is kept. For example, if templateItems have types [0, 2, 0] and
            // the third item is clicked, dataList holds two items and index is 1. If the id is not
            // found, -1 is passed.
            dataList.forEachIndexed { i, model ->
                if (index == -1 && model.id == item.id) {
                    index = i
                }
            }

            AIEffectPreviewDetailActivity.PreviewLauncher.start(requireContext(), dataList, index)
        } else if (item.itemType_2 == 45) {
            dispatchTabSelect(item)
        }

        // Tracking runs for every click that passes the guards, including item types other than 0
        // and 45.
        val trackInfo = VideoEffectTrackInfo.fromClassifyInfoItem(item)
        EventTracker.currentTrackInfo = trackInfo
        val info = EventTracker.currentTrackInfo ?: return
        EventTracker.trackClickEvent("玩法特效类素材点击", info)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.templateList.observe(this) {
            updateAdapter(list = it)
        }

        // If the arguments are null or the key is missing, actionType falls back to 0.
        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        viewModel.loadTemplateList(actionType, classifyId)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateListBinding {
        return FragmentTemplateListBinding.inflate(inflater)
    }

    fun refreshData() {
        viewModel.loadTemplateList(actionType, classifyId)
    }
}
