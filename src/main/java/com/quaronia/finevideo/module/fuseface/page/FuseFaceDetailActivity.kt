/*
 * Shows a swipeable pager of template detail pages, one FuseFaceDetailFragment per template passed
 * in the intent. initData checks the list and start index, builds the fragments and jumps to the
 * start page. Each page selection updates the toolbar title, schedules a delayed next-template
 * hint animation, and fills the two neighbouring pages from responseCache or asks the view model
 * to load them. Replies arrive through the LiveData observed in initEvent, are matched by template
 * id to the previous, next or current page, stored in responseCache under that page's index, and
 * pushed into the fragment if its view exists. Pending handler messages are cleared in onDestroy.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.ABTestHelper
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.TextUtils2
import unnamed.ToastUtils2

class FuseFaceDetailActivity : BaseVBActivity<ActivityFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {

    /**
     * Pager position of the visible page, and the index that bindPrevItem and bindNextItem count
     * from; it starts as the intent's "itemIndex", where -1 means the extra is missing and
     * initData rejects it.
     */
    private var currentIndex = 0
    private var currentTemplateId: String? = null
    private var prevTemplateId: String? = null
    private var nextTemplateId: String? = null
    /**
     * Passed unchanged into every fragment; -1 when the intent has no "templateSource".
     */
    private var templateSource = -1
    private var categoryName = ""
    private var currentResponse: VideoDetailResponse? = null
    private var prevResponse: VideoDetailResponse? = null
    private var nextResponse: VideoDetailResponse? = null
    private var guideShown = false

    /**
     * One message code is used both to post and to remove the delayed hint, so removing before
     * each post leaves at most one hint pending.
     */
    private var autoSlideMessageWhat = 1000
    private var templateList = arrayListOf<VideoTemplateItem>()
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Keyed by pager index as a Long, not by template id, so two pages with the same template id
     * still get separate entries.
     */
    private var responseCache = LongSparseArray<VideoDetailResponse>()

    /**
     * Bound to the main looper, so playNextHint touches the Lottie view on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == autoSlideMessageWhat) {
                playNextHint()
            }
        }
    }
    private val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // Set when the last page is selected; cleared after the end-of-list toast so it shows
            // once per arrival.
            private var atLastPage = false
            // Set only when scrolling goes idle on the last page, so the scroll that arrives there
            // doesn't trigger the toast.
            private var settledOnLastPage = false
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires when the pager reports a zero offset on the last page after both flags are
                // set, i.e. a later drag past the end. Example with 5 templates: position 4,
                // offset 0, both flags true gives the toast, then atLastPage becomes false.
                if (position >= templateList.size - 1
                    && positionOffset == 0f && atLastPage && settledOnLastPage
                ) {
                    ToastUtils2.showToast("没有更多模板啦~", this@FuseFaceDetailActivity)
                    atLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                // Computed before the range check, so an out-of-range position still clears or
                // sets the flag.
                atLastPage = position == templateList.size - 1
                if (position >= 0 && position < templateList.size) {
                    val titleName = templateList[position].templateName
                    currentTemplateId = templateList[position].templateId
                    currentIndex = position
                    setToolbarTitle(titleName)
                    val targetResponse = responseCache.get(currentIndex.toLong())
                    // The hint only appears when there is a next page; its animation starts 6000
                    // ms later through the handler unless another selection cancels it first.
                    if (currentIndex < templateList.size - 1) {
                        getBinding().lavNextTemplate.visibility = View.VISIBLE
                        getBinding().lavNextTemplate.setImageAssetsFolder("lottie/images")
                        getBinding().lavNextTemplate.setAnimation("lottie/next_template.json")
                        getBinding().lavNextTemplate.repeatCount = ValueAnimator.INFINITE
                        //延时播放下一模板提示动画
                        handler.removeMessages(autoSlideMessageWhat)
                        handler.sendEmptyMessageDelayed(autoSlideMessageWhat,
                            (6000).toLong()
                        )
                    } else {
                        getBinding().lavNextTemplate.visibility = View.INVISIBLE
                        handler.removeMessages(autoSlideMessageWhat)
                    }
                    // A neighbour already in the cache is bound at once; otherwise its id is
                    // requested and the reply is routed by onVideoDetailLoaded. Nothing is
                    // requested when the id is empty.
                    val prevIndex = position - 1
                    if (prevIndex >= 0) {
                        prevTemplateId = templateList[prevIndex].templateId
                        val cachedResponse = getCachedResponse(prevIndex)
                        if (cachedResponse != null) {
                            prevResponse = cachedResponse
                            bindPrevItem(cachedResponse)
                        } else if (TextUtils2.isNotEmpty(prevTemplateId)) {
                            getViewModel().loadVideoDetail(prevTemplateId)
                        }
                    } else {
                        // Clearing the id on the first page stops a stale id from matching a later
                        // reply in onVideoDetailLoaded.
                        prevTemplateId = null
                        prevResponse = null
                    }
                    val nextIndex = position + 1
                    if (nextIndex < templateList.size) {
                        nextTemplateId = templateList[nextIndex].templateId
                        val cachedResponse = getCachedResponse(nextIndex)
                        if (cachedResponse != null) {
                            nextResponse = cachedResponse
                            bindNextItem(cachedResponse)
                        } else if (TextUtils2.isNotEmpty(nextTemplateId)) {
                            getViewModel().loadVideoDetail(nextTemplateId)
                        }
                    } else {
                        nextTemplateId = null
                        nextResponse = null
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // currentIndex is already updated by onPageSelected when the scroll settles,
                    // so this tells whether the pager rests on the last page.
                    settledOnLastPage = currentIndex == templateList.size - 1
                }
            }
        }

    /**
     * indexOfKey separates a missing key from a stored entry; a missing index returns null.
     */
    private fun getCachedResponse(index: Int): VideoDetailResponse? {
        val key = index.toLong()
        return if (responseCache.indexOfKey(key) >= 0) {
            responseCache[key]
        } else null
    }

    // 观察视频信息
    private fun onVideoDetailLoaded(data: VideoDetailResponse) {
        // Replies share one LiveData, so they are routed by template id. The prev id is checked
        // before the next id, then the current page's id; any other reply is ignored.
        when (data.videoTemplateId) {
            prevTemplateId -> {
                prevResponse = data
                prevTemplateId = data.videoTemplateId
                bindPrevItem(data)
            }

            nextTemplateId -> {
                nextResponse = data
                nextTemplateId = data.videoTemplateId
                bindNextItem(data)
            }

            // Only matched when the reply's id is neither the prev nor the next id, and getOrNull
            // yields null for an index outside the list.
            templateList.getOrNull(currentIndex)?.templateId -> {
                // A reply for the template shown at currentIndex is stored under that index.
                currentResponse = data
                currentTemplateId = data.videoTemplateId
                if (currentIndex >= 0 && currentIndex < templateList.size) {
                    val title =
                        if (TextUtils2.isEmpty(data.name)) {
                            getString(R.string.app_name)
                        } else {
                            data.name
                        }
                    setToolbarTitle(title)
                    cacheResponse(currentIndex, data)
                    (pagerAdapter?.getItem(currentIndex) as? FuseFaceDetailFragment)?.let {
                        // The push is skipped when the fragment is not attached or has no view
                        // yet; the response is still kept in responseCache.
                        if (it.isAdded && it.isViewCreated()) it.setTemplateData(
                            currentTemplateId,
                            currentResponse
                        )
                    }

                    // Same hint scheduling as in onPageSelected, restarted once the current page's
                    // data arrives.
                    if (currentIndex < templateList.size - 1) {
                        getBinding().lavNextTemplate.visibility = View.VISIBLE
                        getBinding().lavNextTemplate.setImageAssetsFolder("lottie/images")
                        getBinding().lavNextTemplate.setAnimation("lottie/next_template.json")
                        getBinding().lavNextTemplate.repeatCount = ValueAnimator.INFINITE
                        //延时播放下一模板提示动画
                        handler.removeMessages(autoSlideMessageWhat)
                        handler.sendEmptyMessageDelayed(
                            autoSlideMessageWhat,
                            (6000).toLong()
                        )
                    } else {
                        getBinding().lavNextTemplate.visibility = View.INVISIBLE
                        handler.removeMessages(autoSlideMessageWhat)
                    }
                }
            }
        }
    }

    /**
     * videoType 2 or 3 gives 3, and any other value gives 1; null data also gives 1, because the
     * safe calls compare null against 2 and 3.
     */
    private fun getLayoutType(data: VideoDetailResponse?): Int {
        // 判断是否是特殊类型
        return if (isSpecialVideoType(data)) 3
        else 1
    }

    private fun isSpecialVideoType(data: VideoDetailResponse?): Boolean {
        return data?.videoType == 2 || data?.videoType == 3
    }

    // 缓存viewpager adapter中数据
    private fun cacheResponse(position: Int, data: VideoDetailResponse) {
        // put replaces any earlier entry at the same position, so the latest reply for a page
        // wins.
        responseCache.put(
            position.toLong(),
            data
        )
    }

    /**
     * Stores prevResponse at currentIndex - 1 and hands it to that fragment if the fragment's view
     * exists. Example: currentIndex 3 writes slot 2; on page 0 the slot would be -1, so nothing
     * happens.
     */
    private fun bindPrevItem(data: VideoDetailResponse) {
        val adapterPos = currentIndex - 1
        if (adapterPos >= 0 && prevResponse != null) {
            cacheResponse(adapterPos, prevResponse!!)
            (pagerAdapter?.getItem(adapterPos) as? FuseFaceDetailFragment)?.let {
                if (it.isAdded && it.isViewCreated()) it.setTemplateData(
                    prevTemplateId,
                    prevResponse
                )
            }
        }
    }

    /**
     * Mirror of bindPrevItem at currentIndex + 1, bounded by the list size. Example: currentIndex
     * 4 in a list of 5 gives 5, so nothing happens.
     */
    private fun bindNextItem(data: VideoDetailResponse) {
        val adapterPos = currentIndex + 1
        if (adapterPos < templateList.size && nextResponse != null) {
            cacheResponse(adapterPos, nextResponse!!)
            (pagerAdapter?.getItem(adapterPos) as? FuseFaceDetailFragment)?.let {
                if (it.isAdded && it.isViewCreated()) it.setTemplateData(
                    nextTemplateId,
                    nextResponse
                )
            }
        }
    }

    // 显示滑动指导动画
    private fun showSlideGuideIfNeeded() {
        // The flag defaults to true when it has never been stored.
        if (ABTestHelper.getBoolean(
                "showVideoDetailSlideGuide",
                true
            )
        ) {
            // The range stops before the last index, because there is no next page to slide to.
            // Example with 5 templates: indices 0 to 3 qualify.
            if (currentIndex in 0..<templateList.size - 1
                && !guideShown
            ) {
                // 只提示一次
                ABTestHelper.putBoolean(
                    "showVideoDetailSlideGuide",
                    false
                )
                getBinding().flGuide.visibility = View.VISIBLE
                // 点击消失
                getBinding().flGuide.setOnClickListener {
                    getBinding().vpTemplateDetail.stopSlideGuide()
                    getBinding().lavGuide.clearAnimation()
                    getBinding().flGuide.visibility = View.GONE
                }
                // 动画播放完成消失
                getBinding().lavGuide.setImageAssetsFolder("lottie/video_detail_guide/images")
                getBinding().lavGuide.setAnimation("lottie/video_detail_guide/data.json")
                // The overlay hides on the frame where the animated fraction reaches exactly 1f.
                getBinding().lavGuide.addAnimatorUpdateListener { animation ->
                    if (animation.animatedFraction == 1f) {
                        getBinding().flGuide.visibility = View.GONE
                    }
                }
                getBinding().lavGuide.playAnimation()
                // The pager's slide guide starts 175 ms after the Lottie guide begins playing.
                getBinding().root.postDelayed({ getBinding().vpTemplateDetail.startSlideGuide() }, 175)
            }
        }
    }

    override fun initData() {
        currentIndex = intent.getIntExtra("itemIndex", -1)
        templateSource = intent.getIntExtra("templateSource", -1)
        categoryName = intent.getStringExtra("categoryName").orEmpty()
        val list = intent.getSerializableExtra("videoList")
        // Any failure posts an error toast on the root view and returns before the adapter is
        // created, leaving the pager with no adapter and no pages.
        if (list !is ArrayList<*> || list.isEmpty() || currentIndex < 0 || currentIndex >= list.size) {
            getBinding().root.post {
                ToastUtils2.showToast(getString(R.string.toast_template_error), this@FuseFaceDetailActivity)
            }
            return
        }

        templateList = list as ArrayList<VideoTemplateItem>
        val videoTitle = templateList[currentIndex].templateName
        currentTemplateId = templateList[currentIndex].templateId
        setToolbarTitle(videoTitle)
        ArrowAnimator.setupToolbar(this, getBinding().tbToolbar, false)

        // 初始化 ViewPager
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Every fragment is created up front with its index and seeded with only its template id;
        // the response is pushed later.
        templateList.forEachIndexed { index, item ->
            val name = item.templateName ?: ""
            val fragment =
                FuseFaceDetailFragment.newInstance(
                    categoryName,
                    templateSource,
                    index
                ).apply {
                    setTemplateData(item.templateId, null)
                }
            pagerAdapter?.addFragment(fragment, name)
        }
        // 设置 ViewPager
        getBinding().vpTemplateDetail.apply {
            // Keeps up to three pages on each side alive, so neighbouring fragments usually have
            // views when bindPrevItem or bindNextItem pushes data.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            // The listener is attached before setCurrentItem, so the jump to currentIndex runs
            // onPageSelected and loads the neighbours. Index 0 is already current, so it is
            // selected by hand.
            setOnPageChangeListener(pageChangeListener)
            setCurrentItem(currentIndex)
            if (currentIndex == 0) pageChangeListener.onPageSelected(currentIndex)
        }

    }

    override fun initEvent() {
        setSupportActionBar(getBinding().tbToolbar)
        getBinding().tbToolbar.setNavigationOnClickListener {
            finish()
        }
        // Observing with the activity as owner ties delivery to this activity's lifecycle; every
        // reply goes through onVideoDetailLoaded.
        getViewModel().videoDetailLiveData().observe(this) {
            onVideoDetailLoaded(it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1026 with RESULT_OK is forwarded, to the current page's fragment and
        // with null data.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            pagerAdapter?.getItem(currentIndex)?.onActivityResult(
                1026, RESULT_OK, null
            )
        }
    }

    private fun setToolbarTitle(title: String?) {
        val tvToolbarTitle =
            getBinding().tbToolbar.findViewById<TextView>(com.weitaxj.wtcamera.R.id.tv_toolbar_title)
        // The safe call leaves the title unchanged if the toolbar has no view with that id.
        tvToolbarTitle?.text = title
    }

    private fun playNextHint() {
        getBinding().lavNextTemplate.playAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending message, including a scheduled hint, so nothing fires after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        // 打点
        val videoEffectTrackInfo = EventTracker.getCurrentTrackInfo()
        // The tracking event is sent only when EventTracker has current track info.
        videoEffectTrackInfo?.let {
            EventTracker.trackShare("AI素材详情页点击返回", it)
        }
    }
}
