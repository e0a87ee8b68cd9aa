/*
 * Shows one template page inside a detail pager. It binds the author, avatar, member badge, cover
 * and collect state from a detail object, then requests a play credential and prepares the player
 * with it. A detail may arrive before or after the view exists: refreshContent stores it, and
 * initView binds either what is stored or what the activity's view model holds for this page's
 * index. viewReady marks the span from initView to onDestroyView, and callbacks and lifecycle
 * methods check it before touching views. A collect toggle changes local state only after the
 * server replies with success.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoDetailBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ImageLoader
import unnamed.ResultConsumer
import unnamed.TextUtils2

/**
 * 特效视频模板详情的一页：作者信息、会员标识、收藏，以及通过播放凭证播放模板视频。
 * 详情由 VideoDetailActivity 加载后经 refreshContent 送进来。
 */
class VideoDetailFragment : BaseVBFragment<FragmentVideoDetailBinding, ViewModel>() {

    /**
     * True from the end of initView until onDestroyView. It guards view access from the host and
     * from network replies.
     */
    private var viewReady = false
    private var templateId: String? = null
    /**
     * The latest detail from refreshContent, kept so that a view created later can still bind it.
     */
    private var detail: VideoDetailResponse? = null
    /**
     * Seeded from each bound detail and flipped only after a successful toggle request.
     */
    private var collected = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoDetailBinding =
        FragmentVideoDetailBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        templateId = arguments?.getString(KEY_TEMPLATE_ID)
        binding.videoView.setParentViewGroup(binding.rlContainer)
        binding.videoView.setAutoPlay(true)
        binding.ivCollect.setOnClickListener { toggleCollect() }
        viewReady = true
        // A detail that came while the view was not ready is kept by the activity's view model for this page.
        (detail ?: ViewModelProvider(requireActivity())[VideoDetailVM::class.java]
            .getDetailAt(arguments?.getInt(KEY_INDEX) ?: -1))?.let { bindDetail(it) }
    }

    fun isViewReady(): Boolean = viewReady

    /**
     * The host calls this with the loaded detail. Before the view exists the detail is only
     * stored, and a null detail updates the id without touching any view.
     */
    fun refreshContent(templateId: String?, detail: VideoDetailResponse?) {
        this.templateId = templateId
        this.detail = detail
        if (viewReady && detail != null) bindDetail(detail)
    }

    /** A full-screen player takes the back press first; true means it was handled here. */
    fun handleBackPressed(): Boolean = viewReady && binding.videoView.onBackPressed()

    /**
     * Rebinding replaces any local toggle with the detail's isCollect. An empty nickname falls
     * back to the app name, an empty avatar falls back to the launcher icon, and any non-zero
     * lockType shows the member badge.
     */
    private fun bindDetail(detail: VideoDetailResponse) {
        collected = detail.isCollect
        showCollectState()
        binding.tvUsername.text =
            if (TextUtils2.isNotEmpty(detail.userNickname)) detail.userNickname else getString(R.string.app_name)
        if (TextUtils2.isNotEmpty(detail.userAvatarUrl)) {
            Glide.with(this).load(detail.userAvatarUrl).into(binding.ivHead)
        } else {
            ImageLoader.instance.loadLauncherIcon(requireContext(), binding.ivHead)
        }
        binding.tvVipTemplate.visibility = if (detail.lockType != 0) View.VISIBLE else View.GONE
        binding.videoView.setCoverUrl(detail.coverUrl)
        // Without a video id, only the cover is set and no credential is requested.
        val videoId = detail.videoId ?: return
        // Every bind sends a new request. The reply may arrive after the view has gone, which is
        // why onSuccess checks viewReady.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/alivod/play_auth/get",
            PlayRequest(videoId, detail.id, 1),
            object : ResultConsumer<HttpResult<PlayResponse>>() {
                override fun onSuccess(data: HttpResult<PlayResponse>) {
                    // An empty credential leaves the cover showing and prepares nothing.
                    if (!viewReady || TextUtils2.isEmpty(data.data.playAuth)) return
                    val auth = AliyunPlayAuth.AliyunPlayAuthBuilder()
                    auth.setVid(videoId)
                    auth.setPlayAuth(data.data.playAuth)
                    binding.videoView.prepare(auth.build())
                }
            })
    }

    /**
     * Sends 1 while collected and 0 otherwise. Example: collected true sends 1 and becomes false
     * on success. With no template id nothing is sent, and a failed request changes nothing.
     */
    private fun toggleCollect() {
        val id = templateId ?: return
        // Captured before the call so that the reply flips the state the request was built from,
        // not whatever value it holds later.
        val wasCollected = collected
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/collect/add_or_cancel",
            CollectRequest(id, if (wasCollected) 1 else 0),
            object : ResultConsumer<HttpResult<Any>>() {
                override fun onSuccess(data: HttpResult<Any>) {
                    collected = !wasCollected
                    if (viewReady) showCollectState()
                }
            })
    }

    private fun showCollectState() {
        binding.ivCollect.setImageResource(
            if (collected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
        )
    }

    override fun onPause() {
        super.onPause()
        // Pauses the player on every fragment pause once the view exists.
        if (viewReady) binding.videoView.pause()
    }

    override fun onDestroyView() {
        // The player is released and viewReady cleared before the base class drops the view, so
        // late replies find the flag false.
        if (viewReady) binding.videoView.release()
        viewReady = false
        super.onDestroyView()
    }

    companion object {
        private const val KEY_TEMPLATE_ID = "templateId"
        private const val KEY_INDEX = "index"

        /** Category, source and index are the pager's; the page itself only needs the template id. */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(categoryName: String, templateSource: Int, index: Int, templateId: String?) =
            VideoDetailFragment().apply {
                // Only the id and the index are stored. initView uses the index to ask the
                // activity's view model for an already loaded detail.
                arguments = Bundle().apply { putString(KEY_TEMPLATE_ID, templateId); putInt(KEY_INDEX, index) }
            }
    }
}
