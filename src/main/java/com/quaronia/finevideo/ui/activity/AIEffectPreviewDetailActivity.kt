/*
 * Shows a swipeable pager of AI effect templates, one fragment per item passed in the launch
 * intent, opened at a given index. The start method packs the list and index as extras, and
 * initData copies them into the view model and builds the pager. The view model's lockType doubles
 * as the current page index: the page listener updates it along with selectedItem, trackInfo and
 * the toolbar title, and onActivityResult uses it to pick which fragment receives a result.
 * Swiping past the last page shows a toast, and showSlideGuide can play a one-time swipe hint.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.AIEffectPreviewDetailFragment
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ABTestHelper
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.TextHelper
import unnamed.ToastUtils

/**
 * @desc AI特效模板预览详情页
 */
class AIEffectPreviewDetailActivity :
    BaseVBActivity<ActivityAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    /**
     * Stays null when the intent carries no templates, so later uses go through safe calls.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    override fun initData() {
        // The list may be absent; a null list and an empty one both end in the error toast below.
        val templateList = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(EXTRA_TEMPLATE_LIST)
        templateList?.let {
            viewModel.classifyInfo = AIEffectClassifyInfo().apply { addAll(it) }
        }
        // Defaults to 0 when no position was passed, and is used directly as the index of the
        // first page shown.
        viewModel.lockType = intent.getIntExtra(EXTRA_POSITION, 0)
        if (templateList.isNullOrEmpty()) {
            // Posted to the root view's queue rather than shown immediately during initialization.
            binding.root.post {
                ToastUtils.show(getString(R.string.toast_template_error), this@AIEffectPreviewDetailActivity)
            }
        } else {
            viewModel.classifyItems = templateList
            // The position must be a valid index into the list; with 5 templates it ranges from 0
            // to 4.
            val item = viewModel.classifyItems[viewModel.lockType]
            setToolbarTitle(item.name)
            ArrowAnimator.bind(this, binding.tbToolbar, false)
            pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
            viewModel.classifyItems.forEach { classifyRenderItem ->
                pagerAdapter?.addFragment(
                    AIEffectPreviewDetailFragment.newInstance(classifyRenderItem),
                    classifyRenderItem.name
                )
            }
            // Keeps up to three pages on each side of the current one alive.
            binding.vpTemplateDetail.also { vp ->
                vp.offscreenPageLimit = 3
                vp.adapter = pagerAdapter
                vp.setOnPageChangeListener(pageChangeListener)
                vp.overScrollMode = View.OVER_SCROLL_NEVER
                // Set after the adapter is attached so the pager opens on the launched template
                // instead of page 0.
                vp.currentItem = viewModel.lockType
            }
        }
    }

    override fun initListener() {
        setSupportActionBar(binding.tbToolbar)
        // Back from the toolbar records the current page's tracking data before closing.
        binding.tbToolbar.setNavigationOnClickListener { view ->
            with(viewModel.trackInfo) {
                EventTracker.trackTemplateStatus(
                    "AI特效功能页点击返回",
                    templateType, null, lockType, materialShow
                )
            }
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun showSlideGuide() {
        // Shown only while the flag is still true and a next page exists: with 5 templates,
        // lockType 0 to 3 qualifies and 4 does not.
        if (ABTestHelper.getBoolean("showVideoDetailSlideGuide", true)
            && viewModel.lockType >= 0 && viewModel.lockType < viewModel.classifyItems.size - 1
        ) {
            // Cleared before showing, so the guide is not offered again while the flag stays
            // false.
            ABTestHelper.putBoolean("showVideoDetailSlideGuide", false)
            binding.flGuide.visibility = View.VISIBLE
            // A tap on the overlay stops the pager's automatic scroll and hides the guide early.
            binding.flGuide.setOnClickListener { view ->
                binding.vpTemplateDetail.stopAutoScroll()
                binding.lavGuide.clearAnimation()
                binding.flGuide.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.lavGuide.run {
                imageAssetsFolder = "lottie/video_detail_guide/images"
                setAnimation("lottie/video_detail_guide/data.json")
                addAnimatorUpdateListener {
                    // Hides the overlay once the animation reaches its final frame.
                    if (it.animatedFraction == 1f) {
                        binding.flGuide.visibility = View.GONE
                    }
                }
                playAnimation()
            }
            // After 175 ms the pager moves to the next page, alongside the hint animation.
            binding.root.postDelayed({
                binding.vpTemplateDetail.scrollToNext()
            }, 175L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1028 with a success result is forwarded, to the fragment of the
        // currently shown page, and only while it is added and not detached.
        if (requestCode == 1028 && resultCode == RESULT_OK) {
            val fragment = pagerAdapter?.getItem(viewModel.lockType)
            if (fragment?.isAdded == true && !fragment.isDetached) {
                fragment.onActivityResult(
                    1028, RESULT_OK,
                    data
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records the exit event only when the tracker still holds tracking info.
        EventTracker.currentTrackInfo?.let {
            EventTracker.trackClick("AI素材详情页点击返回", it)
        }
    }

    /**
     * Two flags keep the end-of-list toast from firing on the swipe that reaches the last page.
     */
    private val pageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // Updated only when scrolling settles, so it is still false while the pager is
            // arriving at the last page.
            private var wasLastPage = false

            private var atLastPage = false

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Example with 5 templates: reaching index 4 sets atLastPage in onPageSelected,
                // and wasLastPage turns true when scrolling goes idle; a further drag then reports
                // position 4 with offset 0 and shows the toast once, after which atLastPage stays
                // false until page 4 is selected again.
                if (position >= viewModel.classifyItems.size - 1 && positionOffset == 0.0f && atLastPage && wasLastPage) {
                    ToastUtils.show("没有更多模板啦~", this@AIEffectPreviewDetailActivity)
                    atLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                atLastPage = (position == viewModel.classifyItems.size - 1)
                // Guards the index before reading the list; lockType then follows the visible
                // page.
                if (position >= 0 && position < viewModel.classifyItems.size) {
                    viewModel.lockType = position
                    viewModel.selectedItem = viewModel.classifyItems[position]
                    // The action name gets the template name appended after a hyphen when it has
                    // one, and the type falls back to 0 when no item is selected.
                    viewModel.trackInfo = AIEffectTrackInfo(
                        viewModel.selectedItem?.lockType ?: 0,
                        if (TextHelper.isNotEmpty(viewModel.selectedItem?.name)) "${viewModel.actionName}-${viewModel.selectedItem?.name}" else viewModel.actionName,
                        ""
                    )
                    setToolbarTitle(viewModel.selectedItem?.name ?: "")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wasLastPage =
                        (viewModel.lockType == viewModel.classifyItems.size - 1)
                }
            }
        }

    private fun setToolbarTitle(title: String?) {
        // Looks the title view up inside the toolbar; if it is not found the title is left
        // unchanged.
        binding.tbToolbar.findViewById<TextView>(com.weitaxj.wtcamera.R.id.tv_toolbar_title)
            ?.let { tvToolBarTitle ->
                tvToolBarTitle.text = title
            }
    }

    companion object PreviewLauncher {
        private const val EXTRA_POSITION = "position"

        private const val EXTRA_TEMPLATE_LIST = "templateList"

        /**
         * Packs the template list and starting index under the keys initData reads back.
         */
        fun start(
            context: Context,
            templateList: ArrayList<AIEffectClassifyInfoItem>,
            position: Int
        ) {
            context.startActivity(Intent().apply {
                putParcelableArrayListExtra(
                    EXTRA_TEMPLATE_LIST,
                    templateList
                )
                putExtra(EXTRA_POSITION, position)
                setClass(context, AIEffectPreviewDetailActivity::class.java)
            })
        }
    }
}
