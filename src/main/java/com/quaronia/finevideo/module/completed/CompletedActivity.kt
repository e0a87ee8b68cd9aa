/*
 * Shows a finished result above a two-column grid of recommended templates. initData fills the
 * view model from the launch intent before reading the title, preview path or fromCreation. When
 * fromCreation is false it calls addMakeNum and saveUploadVideo, and then it always loads the
 * recommendations. Tapping a recommendation opens the face detail pager over every recommended
 * template id, starting at the tapped one.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter

/**
 * 合成成功结果页：展示作品、记录作品（从“我的作品”进入时不再记录），下方“猜你喜欢”推荐模板。
 */
class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>() {

    private val recommendAdapter by lazy {
        // Built lazily from viewModel.videoItems and tagged with RECOMMEND_CATEGORY; initView is
        // the first place that touches it.
        VideoListAdapter(R.layout.item_video_list, viewModel.videoItems, RECOMMEND_CATEGORY, 1).apply { isLightTheme = true }
    }

    override fun getBackgroundColorRes(): Int = R.color.black

    override fun initView() {
        binding.rvRecommend.layoutManager = GridLayoutManager(this, 2)
        recommendAdapter.bindToRecyclerView(binding.rvRecommend)
    }

    override fun initObservers() {
        // Re-reads viewModel.videoItems instead of using the emitted value, so that list must be
        // updated before the state is posted.
        viewModel.getResultState().observe(this) { recommendAdapter.setNewData(viewModel.videoItems) }
    }

    override fun initData() {
        viewModel.initFromIntent(intent)
        binding.tvTitle.text = viewModel.pageTitle
        Glide.with(this).load(viewModel.getFilePath()).into(binding.ivResult)
        if (!viewModel.fromCreation) {
            viewModel.addMakeNum()
            viewModel.saveUploadVideo()
        }
        viewModel.loadRecommendList()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            viewModel.trackClick("返回")
            onBackClick()
        }
        binding.tvHome.setOnClickListener {
            viewModel.trackClick("返回首页")
            AppContext.instance.finishActivitiesExcept(MainActivity::class.java)
        }
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val ids = ArrayList(viewModel.videoTemplates.map { it.templateId })
            val templateId = recommendAdapter.getItem(position)?.id
            // getItem may return null, and an id may be missing from ids; in both cases indexOf
            // gives -1, which coerceAtLeast turns into 0. Example: ids [a, b, c] and a tapped id
            // of b opens at 1, while an unknown id opens at 0.
            FaceDetailActivity.LAUNCHER.start(this, ids.indexOf(templateId).coerceAtLeast(0), RECOMMEND_CATEGORY, ids)
        }
    }

    companion object Launcher {
        private const val RECOMMEND_CATEGORY = "制作完成页-猜你喜欢"

        fun start(
            activity: Activity,
            makeInfoJson: String,
            isFaceVideo: Boolean,
            fromCreation: Boolean = false,
            fromImageMatting: Boolean = false
        ) {
            // fromCreation defaults to false, so callers that omit it get addMakeNum and
            // saveUploadVideo run on the completed page.
            activity.startActivity(Intent(activity, CompletedActivity::class.java)
                .putExtra("keyPendingMakeInfoJson", makeInfoJson)
                .putExtra("isFaceVideo", isFaceVideo)
                .putExtra("fromCreation", fromCreation)
                .putExtra("fromImageMatting", fromImageMatting))
        }
    }
}
