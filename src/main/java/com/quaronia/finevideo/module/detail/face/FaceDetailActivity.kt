/*
 * Shows a swipeable pager of templates, with one FaceDetailFragment per template id from the
 * launch intent, and keeps the view model's current position and template id in step with the
 * pager. start packs the position, category name and id list into the intent, and initData reads
 * them back, checks them and builds the adapter. After that, the page-change listener updates the
 * view model, posts message-bus events when a drag starts and when scrolling settles, and shows a
 * toast when the user keeps swiping on the final page. The slide guide, forwarded activity results
 * and resume events all act on the current position.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.ABTestHelper
import unnamed.EventTracker
import unnamed.ExposureTracker
import unnamed.MessageBus
import unnamed.ToastUtils2
import unnamed.VipPopupManager

class FaceDetailActivity : BaseVBActivity<ActivityFaceDetailBinding, FaceDetailVM>() {

    companion object LAUNCHER {

        private const val keyCurrentPosition = "currentPosition"
        private const val keyTemplateIdList = "templateIdList"
        private const val keyCategoryName = "categoryName"

        /**
         * Callers must pass a position inside templateIdList, because initData rejects a missing
         * or empty list and a position outside it. The list is passed as an ArrayList so it is
         * stored as a Serializable extra and read back with getSerializableExtra.
         */
        fun start(context: Context, position: Int, categoryName: String?, templateIdList: ArrayList<String>) {
            Intent().apply {
                putExtra(keyCurrentPosition, position)
                putExtra(keyCategoryName, categoryName)
                putExtra(keyTemplateIdList, templateIdList)

                setClass(context, FaceDetailActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Holds views found by findViewCached, keyed by view id; clearViewCache empties it.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Uses the same page label that onDestroy passes to dismissHoverFloat, so the float shown here
     * is the one removed there.
     */
    private fun trackEnterPage(activity: FaceDetailActivity) {
        VipPopupManager.showHoverFloat(activity, "AI换脸视频")
        ExposureTracker.trackExposure(activity, "AI换脸视频")
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // The back event is tracked only when a current track info exists.
        EventTracker.getCurrentTrackInfo()?.let { trackInfo ->
            EventTracker.trackPageBack("AI素材详情页点击返回", trackInfo)
        }
    }

    override fun initData() {
        // A missing extra gives -1, which the range check below rejects.
        viewModel.currentPosition = intent.getIntExtra(keyCurrentPosition, -1)
        viewModel.categoryName = intent.getStringExtra(keyCategoryName) ?: ""

        val extra = intent.getSerializableExtra(keyTemplateIdList)
        // Stops setup when the extra is absent, not a list, empty, or when the position falls
        // outside it. For example, position 3 with three ids fails because the valid indices are 0
        // to 2. In that case a toast is shown and no adapter is attached.
        if (extra == null || extra !is ArrayList<*> || extra.isEmpty() || viewModel.currentPosition < 0 || viewModel.currentPosition >= (extra as ArrayList<String>).size) {
            ToastUtils2.showRes(R.string.toast_template_error, this@FaceDetailActivity)
            return
        }

        @Suppress("UNCHECKED_CAST")
        viewModel.templateIds = extra as ArrayList<String>
        
        // Fragments are added in list order, so pager index i always matches templateIds[i], and
        // the listener relies on this to map a selected position back to an id.
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager).also {
            for (templateId in viewModel.templateIds) {
                val fragment = FaceDetailFragment.newInstance(viewModel.categoryName, templateId)
                it.addFragment(fragment)
            }
        }

        viewModel.currentTemplateId = viewModel.templateIds[0]

        binding.vpDetail.apply {
            // ViewPager keeps up to three pages on each side of the current one alive, so nearby
            // fragments are not recreated while swiping.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            currentItem = viewModel.currentPosition
        }

        // Inside the lambda, this is the activity, and tracking runs one second after setup.
        binding.vpDetail.postDelayed({
            trackEnterPage(this)
        }, 1000)
    }

    override fun setPageChangeListener() {
        binding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Set when the last page is selected and cleared once the end-of-list toast has shown,
            // so the toast appears once per arrival at the last page.
            private var isLastPage = false
            // Recomputed each time scrolling goes idle, and true only if it came to rest on the
            // last page.
            private var atLastPage = false

            // With three templates, selecting index 2 sets isLastPage, and the idle state that
            // follows sets atLastPage. The next drag on index 2 then reports position 2 with
            // offset 0, which shows the toast.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //停在最后一页后继续滑动时提示没有更多模板
                if (position >= viewModel.templateIds.size - 1 && positionOffset == 0F) {
                    if (isLastPage && atLastPage) {
                        //当前是最后一页，用户进行了确认滑动，弹出提示
                        ToastUtils2.showText("没有更多模板啦~", this@FaceDetailActivity)
                        //确保此逻辑只能执行一次
                        isLastPage = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                isLastPage = position == viewModel.templateIds.size - 1
                viewModel.currentPosition = position
                // currentPosition is updated regardless, but the template id is read only for an
                // index inside the list.
                if (position >= 0 && position < (viewModel.templateIds.size)) {
                    viewModel.currentTemplateId = viewModel.templateIds[position]
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // On the last page the drag event is not posted and the listener returns
                        // early.
                        if (viewModel.currentPosition >= viewModel.templateIds.size - 1) {
                            return
                        }
                        MessageBus.getDefault().post(MessageEvent<Any>(20001))
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // Posted every time scrolling settles, carrying the current track info;
                        // onResume posts the same event.
                        MessageBus.getDefault().post(MessageEvent(20002, viewModel.trackInfo))

                        //两个条件：当前是最后一页时且当前页确认之后才置为true
                        atLastPage = (viewModel.currentPosition == viewModel.templateIds.size - 1)
                    }

                }
            }
        })
    }

    fun showSlideGuide() {
        // The guide shows only while the AB flag is still true and at least one page follows the
        // current one, and the flag is set to false before the guide appears.
        if (ABTestHelper.getBoolean("showVideoDetailSlideGuide", true)
            && viewModel.currentPosition >= 0
            && viewModel.currentPosition < viewModel.templateIds.size - 1 // 非最后一页
        ) {
            ABTestHelper.putBoolean("showVideoDetailSlideGuide", false)
            binding.flGuide.visibility = View.VISIBLE
            // Tapping the overlay stops the pager's auto scroll, clears the animation and hides
            // the guide early.
            binding.flGuide.setOnClickListener {
                binding.vpDetail.stopAutoScroll()
                binding.lavGuide.clearAnimation()
                binding.flGuide.visibility = View.GONE
            }
            binding.lavGuide.imageAssetsFolder = "lottie/video_detail_guide/images"
            binding.lavGuide.setAnimation("lottie/video_detail_guide/data.json")
            // Hides the overlay once the animation reaches its final frame, at fraction 1.
            binding.lavGuide.addAnimatorUpdateListener { animation ->
                if (animation.animatedFraction == 1F) {
                    binding.flGuide.visibility = View.GONE
                }
            }
            binding.lavGuide.playAnimation()
            // The pager's auto scroll starts 175 ms after the animation begins playing.
            binding.root.postDelayed({
                binding.vpDetail.startAutoScroll()
            }, 175)
        }
    }

    /**
     * Returns a cached view if there is one; otherwise it looks the view up and caches it only
     * when found. A missing id returns null and is searched again on every call.
     */
    override fun findViewCached(viewId: Int): View? {
        var findView = viewCache[viewId]
        if (findView == null) {
            findView = findViewById(viewId)
            if (findView == null) {
                return null
            }
            viewCache[viewId] = findView
        }
        return findView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes only to the page at the current position, not to the other pages.
        pagerAdapter?.getItem(viewModel.currentPosition)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        VipPopupManager.dismissHoverFloat("AI换脸视频")
    }

    override fun onResume() {
        super.onResume()
        // Sends the idle event again each time the activity resumes, so listeners receive the
        // current track info after returning to it.
        MessageBus.getDefault().post(MessageEvent(20002, viewModel.trackInfo))
    }
}
