/*
 * Shows the matting templates of one category in a banner that does not auto-play, and sends a tap
 * on a card or on the make button to the matting detail screen. initView copies the intent extras
 * into the view model and starts loadItems. initListener collects the view model's item list,
 * refreshes the banner and jumps to the middle item. openDetail picks the current template, stores
 * its tracking info, then opens the detail screen or, for non-VIP users when AppContext reports
 * ready, the VIP page. The banner's current position is used directly as an index into the view
 * model's list.
 */
package com.quaronia.finevideo.module.detail.guide

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.guide.adapter.MattingAdapter
import com.quaronia.finevideo.module.detail.guide.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.MattingGuideIndicator
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.PackageIdValidator

/**
 * 抠图引导页
 * - 模板卡片以 Banner 展示，初始定位到中间一项
 * - 点击卡片或“制作同款”进入抠图详情页（非会员时可能先弹出 VIP 订购页）
 */
class ImageMattingGuideActivity : BaseVBActivity<ActivityImageMattingGuideBinding, ImageMattingGuideVM>() {

    /**
     * One adapter instance is shared by the banner setup and the page-change callback, which moves
     * its selected mark.
     */
    private val mattingAdapter = MattingAdapter()

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.image_matting_guide_bg)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Returns null while the list is empty; otherwise the banner position is read as an index into
     * the same list that refreshData received.
     */
    private fun currentVideoItem(): VideoItem? {
        if (viewModel.videoItems.value.isEmpty()) return null
        val index = binding.banner.currentItem
        return viewModel.videoItems.value[index]
    }

    override fun initView() {
        EventTracker.trackPopupShowWithSource("抠图引导详情页","")
        EventTracker.trackPageExpose("抠图引导页曝光", null)
        // The banner is registered with this activity's lifecycle before create() builds it.
        binding.banner.setAutoPlay(false)
            .setLifecycleRegistry(lifecycle)
            .setIndicator(MattingGuideIndicator(this))
            .setAdapter(mattingAdapter)
            .create()
        // 卡片点击：进入详情页
        binding.banner.setOnPageClickListener { _, _ -> openDetail() }
        // Keeps the adapter's selected state on the page that is currently shown, whether the user
        // swipes or setCurrentItem moves it.
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mattingAdapter.updateSelected(position)
            }
        })
        binding.tvMake.setOnClickListener { openDetail() }
        binding.ivBack.setOnClickListener {
            EventTracker.trackPopupClickWithSource("抠图引导详情页", "返回", null)
            finish()
        }

        // Missing extras become empty strings, so loadItems is never given null.
        viewModel.classifyId = intent.getStringExtra(CLASSIFY_ID).orEmpty()
        viewModel.classifyName = intent.getStringExtra(CLASSIFY_NAME).orEmpty()
        viewModel.gifUrl = intent.getStringExtra(GIF_URL).orEmpty()
        viewModel.loadItems(viewModel.classifyId)
    }

    /**
     * Back presses go through the back button's click handler, so the same click event is logged
     * before finish.
     */
    override fun handleBackPressed() {
        binding.ivBack.callOnClick()
    }

    override fun initListener() {
        lifecycleScope.launch {
            launch {
                viewModel.videoItems.collect { list ->
                    binding.banner.refreshData(list)
                    if (list.isNotEmpty()) {
                        // Integer division picks the middle item, or the lower of the two middles:
                        // 5 items gives 2, 4 gives 1, 1 gives 0.
                        val mid = (list.size - 1) / 2
                        // Posting defers the jump to a later turn of the message loop, after
                        // refreshData has run; false jumps without smooth scrolling.
                        binding.banner.post { binding.banner.setCurrentItem(mid, false) }
                    }
                }
            }
        }
    }

    private fun openDetail() {
        val item = currentVideoItem()
        // If PackageIdValidator treats the current item's id as empty, including when there is no
        // item, the first template is used instead. With an empty list, entity is null and nothing
        // happens.
        val entity = if (PackageIdValidator.isEmptyId(item?.id)) viewModel.videoItems.value.firstOrNull() else item
        entity?.let {
            val className = "抠图引导详情页"
            // Set before navigating, so the later getCurrentTrackInfo calls report this template,
            // labelled classifyName-name.
            EventTracker.setCurrentTrackInfo(
                VideoEffectTrackInfo(
                    entity.lockType,
                    entity.templateType.toString(),
                    viewModel.classifyName + "-" + entity.name,
                    entity.id.toString(),
                    null
                )
            )

            // VIP users go straight to the detail screen.
            if (AppContext.instance.isVipUser()) {
                ImageMattingDetailActivity.startFrom(
                    this,
                    viewModel.classifyName,
                    entity.id,
                    viewModel.classifyId,
                    entity.coverUrl,
                    entity.videoUrl,
                    entity.uiJsonUrl,
                    entity.extraJsonUrl,
                    "from_image_matting_guide"
                )
            } else {
                // Non-VIP users get the VIP page only when isReady is true; otherwise they open
                // the detail screen with the same arguments as VIP users.
                if( AppContext.instance.isReady()) {
                    VipActivity.LAUNCHER.launch(this, "抠图引导—解锁模板", "抠图引导—解锁模板", 1009, 12)
                    EventTracker.trackPopupShow("VIP订购弹窗-全屏","抠图引导—解锁模板", EventTracker.getCurrentTrackInfo())
                } else {
                    ImageMattingDetailActivity.startFrom(
                        this,
                        viewModel.classifyName,
                        entity.id,
                        viewModel.classifyId,
                        entity.coverUrl,
                        entity.videoUrl,
                        entity.uiJsonUrl,
                        entity.extraJsonUrl,
                        "from_image_matting_guide"
                    )
                }
            }

            // Logged on every path once a template was resolved.
            EventTracker.trackPopupClick(className, "制作同款", null, null, EventTracker.getCurrentTrackInfo())
        }
    }
    companion object {
        const val CLASSIFY_ID = "classify_id"
        const val CLASSIFY_NAME = "classify_name"
        const val GIF_URL = "gif_url"

        /**
         * Writes the three extras that initView reads back.
         */
        fun start(context: Context, classifyId: String, classifyName: String, gifUrl: String) {
            val intent = Intent(context, ImageMattingGuideActivity::class.java)
            intent.putExtra(CLASSIFY_ID, classifyId)
            intent.putExtra(CLASSIFY_NAME, classifyName)
            intent.putExtra(GIF_URL, gifUrl)
            context.startActivity(intent)
        }
    }
}
