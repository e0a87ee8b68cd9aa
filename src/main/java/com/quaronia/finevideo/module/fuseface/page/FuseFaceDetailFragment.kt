/*
 * One page of the fuse-face detail pager. newInstance stores the category, source and item index
 * in the arguments, and the host passes the template id and detail through setTemplateData.
 * bindDetail renders the cover, avatar, nickname and collect icon once both the view and the
 * detail exist. Either order works, because setTemplateData and onViewCreated both call
 * bindDetail, which returns early while one is missing. Picking a photo opens the edit screen with
 * the template's URLs and does nothing until the detail has arrived.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.FragmentFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import unnamed.ImageLoader

/**
 * 融合换脸模板详情页（FuseFaceDetailActivity 的一页）：封面、作者、收藏状态，点击选图进入编辑页。
 */
class FuseFaceDetailFragment : Fragment() {

    companion object {
        /**
         * The index is later compared with the activity intent's itemIndex to decide which page
         * loads its own detail.
         */
        fun newInstance(categoryName: String, source: Int, index: Int) = FuseFaceDetailFragment().apply {
            arguments = Bundle().apply {
                putString("categoryName", categoryName)
                putInt("templateSource", source)
                putInt("itemIndex", index)
            }
        }
    }

    /**
     * Null outside onCreateView to onDestroyView; isViewCreated lets the host check this before
     * pushing data.
     */
    private var binding: FragmentFuseFaceDetailBinding? = null
    private var templateId: String? = null
    private var detail: VideoDetailResponse? = null

    fun isViewCreated() = binding != null

    fun setTemplateData(templateId: String?, detail: VideoDetailResponse?) {
        this.templateId = templateId
        this.detail = detail
        bindDetail()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFuseFaceDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.btnSelectPic?.setOnClickListener { openEdit() }
        bindDetail()
        // The page the detail opens on loads its own template; the activity loads only its neighbours.
        if (detail == null && arguments?.getInt("itemIndex") == requireActivity().intent.getIntExtra("itemIndex", -1)) {
            // The reply arrives through the activity-scoped model's LiveData, not here. templateId
            // must already be set by setTemplateData, or the model sends nothing.
            ViewModelProvider(requireActivity())[FuseFaceDetailActivityVM::class.java].loadVideoDetail(templateId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes a later setTemplateData skip rendering instead of touching a
        // destroyed view.
        binding = null
    }

    private fun bindDetail() {
        val b = binding ?: return
        val data = detail ?: return
        ImageLoader.loadWebpOrFallback(requireContext(), 0, data.coverUrl, data.coverGifUrl, b.ivCover)
        ImageLoader.loadAvatar(requireContext(), data.userAvatarUrl, b.ivHead)
        b.tvUsername.text = data.userNickname ?: getString(R.string.app_name)
        b.ivCollect.setImageResource(
            if (data.isCollect) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
        )
    }

    // 模板详情到达后才能进入编辑页
    private fun openEdit() {
        val data = detail ?: return
        // Sends the lock type, the category from the arguments, the name, id, the three JSON URLs
        // and the GIF cover. categoryName is null if the fragment was not built by newInstance.
        FuseFaceEditActivity.start(
            requireContext(),
            VideoDetailModel(
                data.templateLockType, arguments?.getString("categoryName"), data.name, templateId,
                data.configJsonUrl, data.uiJsonUrl, data.extraJsonUrl, data.coverGifUrl
            )
        )
    }
}
