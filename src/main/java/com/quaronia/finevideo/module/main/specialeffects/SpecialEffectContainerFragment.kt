/*
 * Builds a pull-to-refresh screen with a horizontal topic banner and a two-page pager, video first
 * and photo second, switched by a custom-styled parent TabLayout. initView wires everything in a
 * fixed order: main-tab observation, topic list, pager, then tabs, because the tabs are created
 * from the pager's adapter. The fragment's view model is handed to both child pages and feeds this
 * screen the topic list and tab-selection LiveData. A refresh is started through the view model
 * and is only ended when an RxBus MessageEvent with code 20019 arrives. Topic, avatar and VIP
 * clicks open other activities and report click events prefixed with the page name.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.ActivityInfo
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.user.mine.MineActivity
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter

import io.reactivex.disposables.Disposable

import unnamed.ABTestHelper
import unnamed.AgreementUrls
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.RxBus
import unnamed.RxTransformer
import unnamed.TextUtils2
import unnamed.UserSessionManager

class SpecialEffectContainerFragment :
    BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener {

    companion object {
        fun newInstance(): SpecialEffectContainerFragment = SpecialEffectContainerFragment()
    }

    private var pageAdapter: FragmentPagerAdapter? = null
    /**
     * Set by observeRefreshEvents and disposed in onDestroy, so it lives as long as the fragment
     * instance rather than its view.
     */
    private var messageSubscription: Disposable? = null

    /**
     * Created on first use in setupTopicList and starts empty until updateTopicList fills it;
     * passing this as the listener routes item clicks to onTopicClick.
     */
    private val topicBannerAdapter: SpecialEffectsTopicAdapter by lazy {
        SpecialEffectsTopicAdapter(mutableListOf(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a live subscription, so a missing or already disposed one is skipped.
        messageSubscription?.takeIf { !it.isDisposed }?.dispose()

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectContainerBinding {
        return FragmentSpecialEffectContainerBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }

        binding.ivHead.setOnClickListener {
            openPersonalCenter()
        }

        binding.lavUpdateVip.run {
            // The banner starts hidden when either flag is true; otherwise its animation plays.
            // updateVipBanner may change this later.
            if (AgreementUrls.isAgreed || AppContext.getInstance().isVipUser) {
                cancelAnimation()
                visibility = View.GONE
            } else {
                playAnimation()
                visibility = View.VISIBLE
            }
            setOnClickListener {
                openVipFromTopRight()
            }
        }

        observeMainTab()

        // setupViewPager must run before setupParentTabs, since setupWithViewPager builds the tabs
        // from the adapter and the custom-view loop needs tabCount above zero.
        setupTopicList()
        setupViewPager()
        setupParentTabs()

        viewModel.activityListLiveData.observe(this) { activityInfos ->
            updateTopicList(activityInfos)
        }
        viewModel.tabSelectLiveData.observe(this) { event ->
            selectParentTab(event)
        }

        UserSessionManager.vipLiveData.observe(this) { hideVipBanner ->
            updateVipBanner(hideVipBanner)
        }

        observeRefreshEvents()

        // Fetched after the observers above are registered, so the results reach updateTopicList
        // and selectParentTab.
        viewModel.fetchAllTabListInfo()

        EventTracker.trackPageExposure("换脸秀")
    }

    private fun observeRefreshEvents() {
        // Receives every MessageEvent on the bus; filtering by code happens in onRefreshEvent.
        messageSubscription = RxBus.getDefault().toObservable(MessageEvent::class.java)
            .compose(RxTransformer<MessageEvent<*>>())
            .subscribe { messageEvent ->
                onRefreshEvent(messageEvent)
            }
    }

    private fun onRefreshEvent(messageEvent: MessageEvent<*>) {
        // Only code 20019 stops the refresh spinner; every other event is ignored.
        if (messageEvent.eventCode == 20019) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun setupParentTabs() {
        val tabLayout = binding.tabLayoutParent
        tabLayout.setupWithViewPager(binding.vpContainer)
        // Clearing also removes the listener that setupWithViewPager added, which is why the
        // listener below sets vpContainer.currentItem itself.
        tabLayout.clearOnTabSelectedListeners()

        // Each tab gets an inflated custom view styled from isSelected: a selected tab is 18sp
        // black with the decor shown, others are 14sp gray with the decor hidden.
        for (i in 0 until binding.tabLayoutParent.tabCount) {
            binding.tabLayoutParent.getTabAt(i)?.apply {
                val tabView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_special_effect_parent_tab, null)
                val tvName = tabView.findViewById<TextView>(R.id.tv_tab_name)
                val ivBgDecor = tabView.findViewById<android.widget.ImageView>(R.id.iv_bg_decor)
                tvName.text = this.text
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 18f else 14f)
                tvName.setTextColor(if (isSelected) Color.BLACK else Color.parseColor("#919299"))
                ivBgDecor.visibility = if (isSelected) View.VISIBLE else View.GONE
                setCustomView(tabView)
            }
        }

        binding.tabLayoutParent.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Keeps the pager in step with tab taps now that the built-in listener is gone; a
                // null tab falls back to page 0.
                binding.vpContainer.currentItem = tab?.position ?: 0

                // viewMode mirrors the position, so 0 is the video page and 1 the photo page,
                // matching the order pages are added in setupViewPager.
                viewModel.viewMode = tab?.position ?: 0

                tab?.let {
                    trackTabSelected("${it.text}")
                    if (it.customView != null) {
                        it.customView?.findViewById<TextView>(R.id.tv_tab_name)
                            ?.apply {
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                                setTextColor(Color.BLACK)
                            }

                        // For example, selecting position 1 sets viewMode to 1 and picks the image
                        // decor drawable; position 0 picks the video one.
                        val ivBgDecorRes =
                            if (viewModel.viewMode == 0) R.drawable.bg_special_effect_container_parent_tab_video_selected
                            else R.drawable.bg_special_effect_container_parent_tab_image_selected
                        it.customView?.findViewById<ImageView>(R.id.iv_bg_decor)
                            ?.setImageResource(ivBgDecorRes)
                        it.customView?.findViewById<ImageView>(R.id.iv_bg_decor)
                            ?.visibility = View.VISIBLE

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // This return leaves onTabUnselected, so tabs without a custom view are left
                    // untouched.
                    if (it.customView == null) return
                    it.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(Color.parseColor("#919299"))
                    }
                    it.customView?.findViewById<ImageView>(R.id.iv_bg_decor)
                        ?.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun selectParentTab(event: TabSelectEvent) {
        // Maps secondTabId 1, 2 and 3 to positions 0, 1 and 2; any other id gives -1 and nothing
        // is selected.
        val index = when (event.secondTabId) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> -1
        }
        if (index != -1) {
            // getTabAt returns null for a position with no tab, so nothing is selected then. A
            // successful selectTab runs onTabSelected, which moves the pager and updates viewMode.
            binding.tabLayoutParent.getTabAt(index)?.let { binding.tabLayoutParent.selectTab(it) }
        }
    }

    /**
     * Read once on first access; it only decides the title of the first page.
     */
    private val messageStreamAbValue: Boolean by lazy {
        ABTestHelper.abValue("ABTest-messageStream")
    }

    private fun setupViewPager() {
        // A limit of 2 keeps both pages alive when switching.
        binding.vpContainer.offscreenPageLimit = 2
        FragmentPagerAdapter(childFragmentManager).apply {
            // Both pages receive this fragment's view model plus data held by it, so they share
            // state with this screen.
            addFragment(
                VideoShowFragment.newInstance(
                    viewModel,
                    viewModel.specialEffectsResponse
                ),
                if (messageStreamAbValue) "抠图" else "视频"
            )
            addFragment(
                PhotoShowFragment.create(
                    viewModel,
                    viewModel.tabItems
                ), "图片"
            )
        }.also { this.pageAdapter = it }
        binding.vpContainer.adapter = pageAdapter

    }

    private fun setupTopicList() {
        binding.rvSpecialEffectsTopic.adapter = topicBannerAdapter
        //间距
        binding.rvSpecialEffectsTopic.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 13dp left gap before every item, the first one included.
                outRect.left = DensityUtils.dpToPx(13, requireContext())
            }
        })
    }


    override fun onTopicClick(item: ActivityInfo) {
        // A blank redirectUrl does nothing, not even tracking. Type 4 treats the url as a category
        // id, type 10 parses it as a template id, and other types are ignored.
        if (TextUtils2.isEmpty(item.redirectUrl)) return
        if (item.redirectType == 4) {
            // 跳分类页
            val intent = Intent()
            intent.putExtra("classifyId", item.redirectUrl)
            intent.putExtra("key_ues_old_classify", true)
            hostActivity?.apply {
                intent.setClass(this, VideoCategoryActivity::class.java)
                startActivity(intent)
            }
            // Only the type 4 branch tracks here; type 10 tracking happens inside openEffect.
            trackEvent(item.adName)

        } else if (item.redirectType == 10) {
            // 跳转效果页
            val templateId = try {
                // A non-numeric url such as "abc" makes toInt throw, and the click is dropped
                // without navigation or tracking.
                item.redirectUrl.toInt()
            } catch (e: Exception) {
                return
            }
            openEffect(templateId, item.lockType)
        }
    }

    private fun openEffect(templateId: Int, lockType: Int) {
        // Template 8 takes its own path: when agreed it opens the preview with action 2, otherwise
        // it opens the category page with a fixed classify id and the face flag.
        if (templateId == 8) {
            val agreed = AgreementUrls.isAgreed
            if (agreed) {
                val isAgree = if (AgreementUrls.isAgreed) 0 else 2
                AIEffectPreviewActivity.startWithAction(
                    requireContext(),
                    2,
                    isAgree
                )
                trackEvent("华为渠道智能变美")
                return
            }
            val intent = Intent()
            intent.putExtra("classifyId", "1625422889857859586")
            intent.putExtra("key_ues_old_classify", true)
            intent.putExtra("isFaceClassify", true)
            hostActivity?.apply {
                intent.setClass(this, VideoCategoryActivity::class.java)
                startActivity(intent)
            }
            trackEvent("AI换脸")

        } else {
            // Any other template id is opened directly, with lockType passed as the third
            // argument.
            AIEffectPreviewActivity.startWithAction(requireContext(), templateId, lockType)
            trackEvent(AIEffectCommonViewModel.getActionName(templateId))
        }
    }


    private fun updateTopicList(activityInfos: List<ActivityInfo>?) {
        // Null or empty input hides the banner but leaves the adapter's previous items in place.
        if (activityInfos.isNullOrEmpty()) {
            binding.rvSpecialEffectsTopic.visibility = View.GONE
            return
        }
        topicBannerAdapter.setNewData(activityInfos)
        binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
    }

    private fun onRefresh() {
        // The spinner is not stopped here; it stops when onRefreshEvent sees code 20019.
        viewModel.refreshViewMode()
    }

    private fun openVipFromTopRight() {
        VipActivity.startWithTemplate(
            requireActivity(),
            null,
            1009,
            trackSource = "换脸秀-右上角VIP入口",
            orderSource = "换脸秀-右上角VIP入口"
        )

        // The popup exposure is only reported when current track info is available.
        EventTracker.getCurrentTrackInfo()?.let { info ->
            EventTracker.trackPopupShow(
                "VIP订购弹窗-全屏",
                "换脸秀-右上角VIP入口",
                info
            )
        }

        trackEvent("VIP开通")
    }

    private fun updateVipBanner(hideVipBanner: Boolean) {
        // While agreed, VIP changes are ignored and the banner keeps the state initView gave it,
        // which is hidden.
        if (AgreementUrls.isAgreed) {
            return
        }

        binding.lavUpdateVip.run {
            if (AgreementUrls.isAgreed) {
                cancelAnimation()
                visibility = View.GONE
            } else {
                // true hides the banner and stops its animation; false shows it and plays the
                // animation.
                if (!hideVipBanner) {
                    playAnimation()
                    visibility = View.VISIBLE
                } else {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
        }
    }


    private fun openPersonalCenter() {
        val intent = Intent()
        // With no host activity nothing opens, but the click is still tracked below.
        hostActivity?.apply {
            intent.setClass(this, MineActivity::class.java)
            startActivity(intent)
        }
        trackEvent("个人中心")
    }

    private fun observeMainTab() {
        // Later tab events go through onMainTabEvent; a selection already stored on MainVM is
        // handled once below.
        getActivityViewModel(MainVM::class.java).tabSelectEventLiveData.observe(this) {
            onMainTabEvent(it)
        }
        getActivityViewModel(MainVM::class.java).selectedTab?.let {
            // Only mainTabId 2 is consumed here. Clearing selectedTab stops it being applied
            // again, and any other id stays stored.
            if (it.mainTabId == 2) {
                viewModel.selectTab(it)
                getActivityViewModel(MainVM::class.java).selectedTab = null
            }
        }
    }

    private fun onMainTabEvent(it: TabSelectEvent) {
        // Only mainTabId 2 is forwarded to this fragment's view model; other ids are ignored.
        when (it.mainTabId) {
            2 -> {
                viewModel.selectTab(it)
            }

            else -> {}
        }
    }

    private fun trackEvent(name: String) {
        // Every click event is prefixed with the page name, so trackEvent("VIP开通") reports
        // "换脸秀-VIP开通".
        EventTracker.trackElementClick("换脸秀-${name}")
    }

    private fun trackTabSelected(name: String) {
        // Tab selections are reported as the same click event, using the tab title as the name.
        trackEvent(name)
    }
}
