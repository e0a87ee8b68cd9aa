/*
 * Shows a ViewPager with one VideoDetailFragment per template from the list passed in the intent,
 * while VideoDetailVM holds the list, the current index and the ids and details of the current,
 * previous and next templates. initData fills that state and builds the pages, so the page
 * listener and detail observer depend on it having succeeded. On each page selection the title
 * changes, a swipe-hint animation is scheduled on a main-thread handler, and neighbour details are
 * reused from the cache or prefetched by id. Detail responses from detailLiveData go to the
 * previous, next or current slot by template id and are pushed into that page's fragment once its
 * view is ready. Message bus events 20001, 20002 and 20017 are posted on drag, idle, selection,
 * back and resume.
 */
package com.quaronia.finevideo.module.detail.video

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.TextUtils2
import unnamed.ToastUtils2
import java.io.Serializable

class VideoDetailActivity : BaseVBActivity<ActivityVideoDetailBinding, VideoDetailVM>() {
    /**
     * 页面适配器
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null

    /**
     * Message code used both to post and to cancel the delayed hint animation; removeMessages and
     * handleMessage key on the same value.
     */
    private var NEXT_TEMPLATE_WHAT = 1000

    /**
     * 页面切换监听
     */
    private val mOnPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // 标记是否在最后一页
        private var isScrollToLastPage = false

        // 标记是否跳转到最后一个模板了
        private var hasScrollToLastTemplate = false
        // The toast needs both flags: isScrollToLastPage is set when the last page is selected,
        // and hasScrollToLastTemplate only when scrolling goes idle there. After the toast,
        // isScrollToLastPage is cleared, so the toast shows once per arrival on the last page.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            // 最后一个模板无更多提示
            if (position >= mViewModel.getTemplateList().size - 1 && positionOffset == 0f) {
                if (isScrollToLastPage && hasScrollToLastTemplate) {
                    ToastUtils2.showShort("没有更多模板啦~", this@VideoDetailActivity)
                    isScrollToLastPage = false
                }
            }
        }

        // isScrollToLastPage is set before the range check. The current id and index are stored
        // before the neighbour logic, because the hint check, loadPreviousTemplate and
        // loadNextTemplate all work from getCurrentIndex.
        override fun onPageSelected(position: Int) {
            isScrollToLastPage = position == mViewModel.getTemplateList().size - 1
            if (position < 0 || position >= mViewModel.getTemplateList().size) {
                return
            }
            MessageBus.getDefault().post(MessageEvent<Any>(20017))
            val templateName: String? = mViewModel.getTemplateList().get(position).templateName
            mViewModel.setCurrentTemplateId(mViewModel.getTemplateList().get(position).templateId)
            mViewModel.setCurrentIndex(position)
            binding.tvToolbarTitle.setText(templateName ?: getString(R.string.app_name))
            // 非最后一个则显示提示可继续滑动
            if (mViewModel.getCurrentIndex() < mViewModel.getTemplateList().size - 1) {
                binding.lavNextTemplate.setVisibility(View.VISIBLE)
                binding.lavNextTemplate.setImageAssetsFolder("lottie/images")
                binding.lavNextTemplate.setAnimation("lottie/next_template.json")
                binding.lavNextTemplate.setRepeatCount(ValueAnimator.INFINITE)
                // The pending play is cleared before a new one is sent, so only one 6000 ms timer
                // is ever queued.
                handler.removeMessages(NEXT_TEMPLATE_WHAT)
                handler.sendEmptyMessageDelayed(NEXT_TEMPLATE_WHAT, 6 * 1000.toLong())
            } else {
                // On the last page the hint is made INVISIBLE, keeping its layout space, and any
                // pending play is cancelled so it cannot start later.
                binding.lavNextTemplate.setVisibility(View.INVISIBLE)
                handler.removeMessages(NEXT_TEMPLATE_WHAT)
            }
            // 缓存上一个或下一个模板，小于当前位置的模板为上一个
            if (position - 1 >= 0) {
                // The previous neighbour's id is stored first, because onTemplateDetailLoaded
                // compares later responses against it. A cached detail is pushed into page
                // position-1 at once; otherwise a fetch is started by id, provided the id is not
                // empty.
                mViewModel.setPreviousTemplateId(
                    mViewModel.getTemplateList().get(position - 1).templateId
                )
                val previousTemplateDetail: VideoDetailResponse? =
                   mViewModel.getDetailAt(position - 1)
                if (previousTemplateDetail != null) {
                    mViewModel.setPreviousDetail(previousTemplateDetail)
                    // 已有详情，刷新上一个页面
                    loadPreviousTemplate()
                } else {
                    // 通过模板id获取模板详情数据
                    if (TextUtils2.isNotEmpty(mViewModel.getPreviousTemplateId())) {
                        mViewModel.prefetchTemplate(mViewModel.getPreviousTemplateId())
                    }
                }
            } else {
                // On the first page both previous slots are cleared, so a late response for an
                // older neighbour no longer matches the previous id.
                mViewModel.setPreviousTemplateId(null)
                mViewModel.setPreviousDetail(null)
            }
            // 大于当前位置的模板为下一个
            if (position + 1 < mViewModel.getTemplateList().size) {
                // This mirrors the previous-neighbour step for position+1. For example, with 5
                // templates and position 3, slot 4 is filled or fetched; at position 4 the next
                // slots are cleared.
                mViewModel.setNextTemplateId(mViewModel.getTemplateList().get(position + 1).templateId)
                val nextTemplateDetail: VideoDetailResponse? = mViewModel.getDetailAt(position + 1)
                if (nextTemplateDetail != null) {
                    mViewModel.setNextDetail(nextTemplateDetail)
                    // 已有详情，刷新下一个页面
                    loadNextTemplate()
                } else {
                    // 通过模板id获取模板详情数据
                    if (TextUtils2.isNotEmpty(mViewModel.getNextTemplateId())) {
                         mViewModel.prefetchTemplate(mViewModel.getNextTemplateId())
                    }
                }
            } else {
                mViewModel.setNextTemplateId(null)
                mViewModel.setNextDetail(null)
            }
        }

        // Drag start posts 20001 except on the last page or beyond. Idle posts 20002 with the
        // current template id and records whether the last template was reached, which
        // onPageScrolled reads.
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    if (mViewModel.getCurrentIndex() >= mViewModel.getTemplateList().size - 1) {
                        return
                    }
                    MessageBus.getDefault().post(MessageEvent<Any>(20001))
                }

                ViewPager.SCROLL_STATE_SETTLING -> {}
                ViewPager.SCROLL_STATE_IDLE -> {
                    MessageBus.getDefault()
                        .post(MessageEvent(20002, mViewModel.getCurrentTemplateId()))
                    hasScrollToLastTemplate = mViewModel.getCurrentIndex() == mViewModel.getTemplateList().size - 1
                }
                else -> {}
            }
        }
    }

    /**
     * Bound to the main looper, so the animation starts on the UI thread and can touch views.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so playNextTemplateAnimation can touch the binding directly.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == NEXT_TEMPLATE_WHAT) {
                playNextTemplateAnimation()
            }
        }
    }

    /**
     * Every detailLiveData emission, including a null one, is passed to onTemplateDetailLoaded.
     */
    override fun observeViewModel() {
        mViewModel.detailLiveData.observe(this) { response: VideoDetailResponse? ->
            onTemplateDetailLoaded(
                response
            )
        }
    }

    /**
     * 模板详情数据加载完成，通知界面
     * @param response VideoDetailResponse
     */
    private fun onTemplateDetailLoaded(response: VideoDetailResponse?) {
        // A response that fails isValidDetail gives a toast and updates nothing.
        if (mViewModel.isValidDetail(response)) {
            // 可能是 上一个、当前、下一个
            val templateId: String? = response!!.videoTemplateId
            // The order matters: an id equal to both neighbours is treated as previous. A
            // response matching neither neighbour id is used only if it is the current template.
            if (templateId == mViewModel.getPreviousTemplateId()) {
                mViewModel.setPreviousDetail(response)
                mViewModel.setPreviousTemplateId(response.videoTemplateId)
                // 加载上一个模板。填充数据
                loadPreviousTemplate()
            } else if (templateId == mViewModel.getNextTemplateId()) {
                mViewModel.setNextDetail(response)
                mViewModel.setNextTemplateId(response.videoTemplateId)
                // 加载下一个模板，填充数据
                loadNextTemplate()
            } else if (templateId == mViewModel.getCurrentTemplateId()) {
                // 可能是用户正在浏览
                mViewModel.setCurrentDetail(response)
                mViewModel.setCurrentTemplateId(response.videoTemplateId)
                // The index check guards the cache and page lookups when the current index is out
                // of range. With 5 templates and index 2, this step sets the title, stores the
                // detail in slot 2, refreshes page 2 if its view is ready, and schedules the hint
                // because 2 < 4.
                if (mViewModel.getCurrentIndex() >= 0 && mViewModel.getCurrentIndex() < mViewModel.getTemplateList().size) {
                    val templateName: String? = response.name
                    binding.tvToolbarTitle.setText(templateName ?: getString(R.string.app_name))
                    mViewModel.updateDetailAt(mViewModel.getCurrentIndex(), response)
                    val fragment: Fragment? = mPagerAdapter?.getItem(mViewModel.getCurrentIndex())
                    if(fragment!=null){
                        if (fragment is VideoDetailFragment) {
                            if (fragment.isViewReady()) {
                                fragment.refreshContent(
                                    mViewModel.getCurrentTemplateId(),
                                    mViewModel.getCurrentDetail()
                                )
                            }
                        }
                    }
                    // 非最后一个则显示提示可继续滑动
                    if (mViewModel.getCurrentIndex() < mViewModel.getTemplateList().size - 1) {
                        binding.lavNextTemplate.setVisibility(View.VISIBLE)
                        binding.lavNextTemplate.setImageAssetsFolder("lottie/images")
                        binding.lavNextTemplate.setAnimation("lottie/next_template.json")
                        binding.lavNextTemplate.setRepeatCount(ValueAnimator.INFINITE)
                        handler.removeMessages(NEXT_TEMPLATE_WHAT)
                        handler.sendEmptyMessageDelayed(NEXT_TEMPLATE_WHAT, 6 * 1000.toLong())
                    } else {
                        binding.lavNextTemplate.setVisibility(View.INVISIBLE)
                        handler.removeMessages(NEXT_TEMPLATE_WHAT)
                    }
                }
            }
        } else {
            ToastUtils2.showShort(R.string.toast_get_template_detail_faild, this)
        }
    }

    /**
     * Reads the view model's getCurrentPosition, not the getCurrentIndex that the rest of this
     * class uses.
     */
    fun getCurrentPosition(): Int {
        return mViewModel.getCurrentPosition()
    }

    /**
     * Returns true only when the current page is a VideoDetailFragment whose handleBackPressed
     * returns true. An out-of-range index or any other fragment type gives false, and the activity
     * then handles back itself.
     */
    private fun consumeFragmentBack(): Boolean {
        if (mViewModel.getCurrentIndex() < 0 || mViewModel.getCurrentIndex() >= mViewModel.getTemplateList().size) {
            return false
        }
        val fragment: Fragment? = mPagerAdapter?.getItem(mViewModel.getCurrentIndex())
        if (fragment is VideoDetailFragment) {
            return fragment.handleBackPressed()
        }
        return false
    }

    /**
     * The target page is derived from the current index, not from the response's id. With current
     * index 3 and 5 templates, slot 4 gets getNextDetail. On the last page nextIndex equals the
     * list size, so nothing happens. The fragment is refreshed only if its view is ready.
     */
    private fun loadNextTemplate() {
        val nextIndex: Int = mViewModel.getCurrentIndex() + 1
        val nextTemplateDetail: VideoDetailResponse? = mViewModel.getNextDetail()
        if (nextIndex < mViewModel.getTemplateList().size && nextTemplateDetail != null) {
            mViewModel.updateDetailAt(nextIndex, nextTemplateDetail)
            val nextFragment: Fragment? = mPagerAdapter?.getItem(nextIndex)
            if(nextFragment!=null){
                if (nextFragment is VideoDetailFragment) {
                    if (nextFragment.isViewReady()) {
                        nextFragment.refreshContent(
                            mViewModel.getNextTemplateId(),
                            mViewModel.getNextDetail()
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirrors loadNextTemplate on index-1: at index 0 the target is -1, so nothing is stored or
     * refreshed.
     */
    private fun loadPreviousTemplate() {
        val previousIndex: Int = mViewModel.getCurrentIndex() - 1
        val previousTemplateDetail: VideoDetailResponse? = mViewModel.getPreviousDetail()
        if (previousIndex >= 0 && previousTemplateDetail != null) {
            mViewModel.updateDetailAt(previousIndex, previousTemplateDetail)
            val previousFragment: Fragment? = mPagerAdapter?.getItem(previousIndex)
            if(previousFragment!=null){
                if (previousFragment is VideoDetailFragment) {
                    if (previousFragment.isViewReady()) {
                        previousFragment.refreshContent(
                            mViewModel.getPreviousTemplateId(),
                            mViewModel.getPreviousDetail()
                        )
                    }
                }
            }

        }
    }

    /**
     * The current fragment gets the first chance to handle back. Otherwise 20001, the same event
     * sent when a drag starts, is posted before the default back handling.
     */
    override fun onBackClick() {
        if (consumeFragmentBack()) {
            return
        }
        MessageBus.getDefault().post(MessageEvent<Any>(20001))
        super.onBackClick()
    }

    /**
     * Reads the starting index, source, category and template list from the intent extras. On bad
     * input it shows a toast and returns before building the pager, leaving mPagerAdapter null.
     */
    override fun initData() {
        mViewModel.setCurrentIndex(intent.getIntExtra("itemIndex", -1))
        mViewModel.setTemplateSource(intent.getIntExtra("templateSource", -1))
        val categoryName: String? = intent.getStringExtra("categoryName")
        mViewModel.setCategoryName(categoryName ?: "")
        val videoList: Serializable? = intent.getSerializableExtra("videoList")
        // The list is rejected if it is missing, not an ArrayList, or empty, or if the index falls
        // outside it: for example, itemIndex 3 with a list of 3 fails.
        if ((videoList == null) || !(videoList is ArrayList<*>) || (videoList.isEmpty() || mViewModel.getCurrentIndex() < 0) || mViewModel.getCurrentIndex() >= videoList.size) {
            ToastUtils2.showShort(R.string.toast_template_error, this)
            return
        }
        mViewModel.setVideoList(videoList as ArrayList<VideoTemplateItem>)
        val templateName: String? = mViewModel.getTemplateList()
            .get(mViewModel.getCurrentIndex()).templateName
        mViewModel.setCurrentTemplateId(mViewModel.getTemplateList().get(mViewModel.getCurrentIndex()).templateId)
        setSupportActionBar(binding.tbToolbar)
        binding.tvToolbarTitle.setText(templateName)
        ArrowAnimator.setupToolbar(this, binding.tbToolbar, false)
        mPagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // One fragment is added per template in list order, so the page index equals the list
        // index, which every index-based lookup in this class relies on.
        for ((index, item) in mViewModel.getTemplateList().withIndex()) {
            val fragment: VideoDetailFragment = VideoDetailFragment.newInstance(
                mViewModel.getCategoryName(),
                mViewModel.getTemplateSource(),
                index,
                item.templateId
            )
            mPagerAdapter?.addFragment(fragment, item.templateName ?: "")
        }
        // Keeps up to 3 pages on each side alive, so the neighbour fragments refreshed by
        // loadPreviousTemplate and loadNextTemplate usually exist; refreshes still check
        // isViewReady.
        binding.vpVideoDetail.setOffscreenPageLimit(3)
        binding.vpVideoDetail.setAdapter(mPagerAdapter)
        // The listener is attached before setCurrentItem, so any selection callback from that call
        // reaches it.
        binding.vpVideoDetail.setOnPageChangeListener(mOnPageChangeListener)
        binding.vpVideoDetail.setCurrentItem(mViewModel.getCurrentIndex())
        // Requests the starting template's detail; onTemplateDetailLoaded matches the reply
        // against the current id set above.
        mViewModel.loadTemplateDetail(mViewModel.getCurrentTemplateId())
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
        when (requestCode) {
            // Request 1026 with RESULT_OK is forwarded to the current page's fragment with the
            // result Intent replaced by null; other request codes are ignored.
            1026 -> if (resultCode == RESULT_OK) {
                val fragment: Fragment? = mPagerAdapter?.getItem(mViewModel.getCurrentIndex())
                fragment?.onActivityResult(requestCode, resultCode, null)
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued hint play so the handler cannot touch the binding after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        val info: VideoEffectTrackInfo? = EventTracker.currentTrackInfo
        if (info != null) {
            // Logged only when EventTracker has current track info; one of two labels is chosen by
            // whether the current detail is an AI material.
            EventTracker.trackPageBackClick(
                if (mViewModel.isAiMaterial(mViewModel.getCurrentDetail())) "AI素材详情页点击返回" else "创作素材详情页点击返回",
                info
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts 20002 with the current template id, the same event sent when scrolling goes idle.
        MessageBus.getDefault()
            .post(MessageEvent(20002, mViewModel.getCurrentTemplateId()))
    }

    private fun playNextTemplateAnimation() {
        binding.lavNextTemplate.playAnimation()
    }
}
