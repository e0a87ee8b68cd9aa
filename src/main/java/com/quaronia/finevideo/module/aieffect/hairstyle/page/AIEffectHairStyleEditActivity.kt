/*
 * Drives the AI hairstyle editing screen: initData hands the launch intent to the view model, and
 * the view model's LiveData streams then drive the loading overlay, save toasts, the preview
 * image, the tabs of child fragments, the compare button and the selected page. User input flows
 * back the other way. Save taps, press-and-hold comparison and page swipes are all forwarded to
 * the view model rather than handled here. Results from launched activities are passed on to the
 * fragment at the view model's current position.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.Base64
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import unnamed.ExposureTracker
import unnamed.ImageLoader
import unnamed.ToastUtils2
import unnamed.VipPopupManager

/**
 * The ViewPager, tab strip and preview canvas are all reached through binding(), and every
 * decision about state is delegated to viewModel().
 */
class AIEffectHairStyleEditActivity : BaseVBActivity<ActivityAiEffectHairStyleEditBinding, AIEffectHairStyleVM>() {

    private val tabAdapter by lazy {
        FragmentPagerAdapter(supportFragmentManager)
    }

    private var loadingAnimator: ObjectAnimator? = null

    private fun initLoadingAnimator() {
        // The progress runs from 0 to 9900 and the label divides it by 100. Integer division
        // truncates, so an animated value of 4950 shows "49%", and the end value shows 99%, never
        // 100%.
        loadingAnimator = ObjectAnimator.ofInt(binding().pbLoading, "progress", 0, 9900).apply {
            addUpdateListener { animator ->
                updateLoadingProgress(animator)
            }
            duration = 50 * 100L  // 5秒加载到99%
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun updateLoadingProgress(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        val newProgress = progress / 100
        binding().tvLoadingProgress.text = "$newProgress%"
    }

    /**
     * Each classify item becomes one child fragment, titled with the item name. The fragment
     * receives the item id (empty when null) and the view model's classify, template and
     * face-shape values. It also receives a flag that is true for the item equal to the list's
     * last element.
     */
    private fun setupTabs(itemList: List<AIEffectClassifyInfoItem>) {
        binding().tabLayout.apply {
            setTabTextSize(16f)
            itemList.forEach { item ->
                tabAdapter.addFragment(
                    AIEffectHairStyleChildFragment.newInstance(
                        item.id ?: "",
                        item.name,
                        viewModel().classifyId,
                        viewModel().templateId,
                        viewModel().faceShape,
                        itemList.last() == item
                    ), item.name
                )
            }

            // Keeps every page alive by setting the limit to size − 1. For a single item this is
            // 0, which ViewPager raises to its default of 1.
            binding().vpVideoList.offscreenPageLimit = itemList.size - 1

            binding().vpVideoList.adapter = tabAdapter

            setTextSelectedColor(Color.parseColor("#333333"))
        }

        binding().tabLayout.clearTabs()

        // 添加tab监听
        binding().tabLayout.addOnTabSelectedListener(TabStyleListener())

        // 关联ViewPager
        binding().tabLayout.setupWithViewPager(binding().vpVideoList)

        // Page exposure and the free-VIP check run one second after the tabs are built. They are
        // posted on the back button's view.
        binding().ivBtnBack.postDelayed(Runnable {
            reportPageExposure()
        }, 1000)
    }

    private fun reportPageExposure() {
        VipPopupManager.checkFreeVipPopupVariantB(this, "玩法区")
        ExposureTracker.reportPage(this, "玩法区")
    }

    private fun setupPageChangeListener() {
        // Swipes and tab taps report the new index to the view model. This keeps currentPosition
        // in step for onActivityResult.
        binding().vpVideoList.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                viewModel().setCurrentPosition(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding().clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!isLoading) {
            loadingAnimator?.cancel()
            binding().clLoading.visibility = View.GONE
        }
    }

    override fun initListeners() {
        // The view model is told the page has started before the animator exists or any observer
        // is registered.
        viewModel().onPageInit()

        // 初始化ValueAnimator
        initLoadingAnimator()

        setupPageChangeListener()

        binding().ivBtnBack.setOnClickListener {
            finish()
        }
        binding().tvBtnSave.setOnClickListener {
            // The click is reported even while loading. Only the save itself is skipped.
            viewModel().reportSaveClick()

            if (viewModel().isLoading) {
                return@setOnClickListener
            }

            viewModel().saveCurrentResult()
        }

        // 按住预览
        binding().ivBtnCompared.setOnTouchListener { v, event ->
            if (viewModel().isLoading) return@setOnTouchListener true  // 加载时禁止原图预览
            // The listener consumes every event and shows the original image only while the finger
            // is down. Cancel also restores the result, for example when a parent steals the
            // gesture. ACTION_UP calls performClick so that accessibility click handling still
            // fires.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel().toggleOriginalPreview(true)
                MotionEvent.ACTION_UP -> {
                    viewModel().toggleOriginalPreview(false)
                    v.performClick()
                }
                MotionEvent.ACTION_CANCEL -> viewModel().toggleOriginalPreview(false)
            }
            true
        }

        // 加载状态
        viewModel().loadingState.observe(this) { isLoading ->
            showLoading(isLoading)
        }

        // 保存状态
        viewModel().saveStateLive.observe(this) { saveState ->
            when (saveState) {
                // Only these three save states produce a toast. Any other state is ignored.
                VolcEngineSaveState.FAILED -> ToastUtils2.show("保存失败", this)
                VolcEngineSaveState.SUCCESS -> ToastUtils2.show("保存完成! 请前往相册查看", this)
                VolcEngineSaveState.SAVED -> ToastUtils2.show("已保存过, 不需要重复保存~", this)
                else -> {}
            }
        }

        viewModel().errorMessage.observe(this) {
            ToastUtils2.show(it, this)
        }

        // 效果结果
        viewModel().previewBase64.observe(this) { base64 ->
            loadExhibitImage(base64)
        }

        // 监听列表数据更新
        viewModel().classifyItemsLive.observe(this) { itemList ->
            bindClassifyList(itemList)
        }

        // 监听选中项变化
        viewModel().selectedPairLive.observe(this) { pair ->
            updateComparedVisibility(pair)
        }

        // 监听选中位置变化
        viewModel().selectedPositionLive.observe(this) { position ->
            selectTab(position)
        }
    }

    private fun selectTab(position: Int) {
        binding().vpVideoList.setCurrentItem(position, true)
    }

    /**
     * A value ending in .jpg or .webp is treated as an image path or URL. Anything else is decoded
     * as Base64 into bytes for Glide. Base64.decode throws IllegalArgumentException on malformed
     * input.
     */
    private fun loadExhibitImage(base64: String) {
        // 加载结果
        if (base64.endsWith(".jpg") || base64.endsWith(".webp")) {
            ImageLoader.loadPlainDefault(this, base64, binding().ivExhibitCanvas)
        } else {
            val bitmap = Base64.decode(base64, Base64.NO_WRAP)
            Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .into(binding().ivExhibitCanvas)
        }
    }

    private fun updateComparedVisibility(pair: Pair<*, VideoItem>) {
        // The item with id "ORIGIN_ITEM_ID" represents the original image, so there is nothing to
        // compare and the hold-to-compare button is hidden.
        if (pair.second.id == "ORIGIN_ITEM_ID") {
            binding().ivBtnCompared.visibility = View.GONE
        } else {
            binding().ivBtnCompared.visibility = View.VISIBLE
        }
    }

    private fun bindClassifyList(list: List<AIEffectClassifyInfoItem>) {
        // 设置Tab
        setupTabs(list)
    }

    override fun initData() {
        viewModel().initFromIntent(intent)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding is skipped when the stored position is not below the fragment count. For
        // example, before any tabs are bound the count is 0.
        if (viewModel().currentPosition >= tabAdapter.count) {
            return
        }
        tabAdapter.getItem(viewModel().currentPosition).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same page tag as the exposure report in reportPageExposure.
        VipPopupManager.dismissHoverFloat("玩法区")
    }

    /**
     * Styles tabs through their custom view's tv_tab_title. A tab without that view is left
     * unchanged.
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // The selected tab is shown larger, bold and in opaque #333333.
            tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.run {
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // An unselected tab returns to 16sp normal weight. Its colour is #333333 with alpha
            // 0xB3, about 70% opacity.
            tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                setTextColor(Color.parseColor("#B3333333"))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Do nothing
        }
    }
}
