/*
 * Shows a personal page with a two-tab pager (works and favorites), the user's nickname and
 * avatar, and a VIP card whose images and texts depend on the view model's login response.
 * initData builds the pager once, then refreshLoginState either asks MineVM to load user details
 * or draws the logged-out state directly. Loaded details come back through the loginData observer
 * into updateUserInfo, which draws the nickname, tab counts and VIP card. The same refresh also
 * runs on a bus event with code 10004 and on an OK result for request codes 1007 or 1026. The bus
 * subscription is stored in eventDisposable and disposed in onDestroy.
 */
package com.quaronia.finevideo.module.user.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.ActivityMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.user.mine.vm.MineVM
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import io.reactivex.disposables.Disposable
import org.litepal.LitePal
import unnamed.ABTestHelper
import unnamed.ApiConfig
import unnamed.AppConstants
import unnamed.RxBus
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.TextUtils2
import unnamed.ThreadTransformer

/**
 * 个人中心
 */
class MineActivity : BaseVBActivity<ActivityMineBinding, MineVM>(), View.OnClickListener {
    /**
     * Stays null until setupViewPager runs; being non-null is the guard that keeps the pager from
     * being built twice.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Created in initListeners and released in onDestroy, so the subscriber lambda stops
     * referencing this activity once it is destroyed.
     */
    private var eventDisposable: Disposable? = null
    override fun initData() {
        setupViewPager()
        refreshLoginState()
        EventTracker.instance.trackPageExposure("个人中心")
    }

    override fun initListeners() {
        mBinding.ivBack.setOnClickListener(this)
        mBinding.ivMineHead.setOnClickListener(this)
        mBinding.tvMineNickname.setOnClickListener(this)
        mBinding.ivMineVipTag.setOnClickListener(this)
        mBinding.clUpgradeVip.setOnClickListener(this)
        mBinding.ivMineCustomService.setOnClickListener(this)
        mBinding.ivMineSetting.setOnClickListener(this)
        // The observer is tied to this activity's lifecycle, and every emission, null included,
        // goes to updateUserInfo.
        mViewModel.loginData.observe(this) { loginResponse ->
            updateUserInfo(loginResponse)
        }
        eventDisposable = RxBus.getDefault().toObservable(MessageEvent::class.java)
            .compose(ThreadTransformer())
            .subscribe { messageEvent ->
                if (messageEvent.eventCode == 10004) {
                    refreshLoginState()
                }
            }
    }

    override fun initStatusBar() {
        //状态栏设置
        ImmersionBar.with(this)
            //魅族特定机型更改状态栏图标颜色
            .flymeOSStatusBarFontColor(R.color.black)
            // 状态栏字体是深色，不写默认为亮色
            .statusBarDarkFont(true, 0.2f)
            //透明状态栏，不写默认透明色
            .transparentStatusBar()
            .init()
    }

    /**
     * 有登陆操作时，回到此页，需要重新调用个人详情等
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either request code leave the page unchanged.
        if ((requestCode == 1007 || requestCode == 1026) && resultCode == Activity.RESULT_OK) {
            refreshLoginState()
        }
    }

    private fun refreshLoginState() {
        // The cached current user id decides the path: with an id, the result arrives later
        // through loginData; without one, the logged-out view is drawn here without the view
        // model.
        val cachedUserId = ABTestHelper.getString(AppConstants.instance.currentUserIdKey)
        if (TextUtils2.isNotEmpty(cachedUserId)) {
            mViewModel.loadUserDetail(cachedUserId)
        } else {
            showLoggedOutState()
            refreshVipInfo()
        }
    }

    private fun updateUserInfo(loginResponse: LoginResponse?) {
        // A null response resets the header and the VIP card to the logged-out look.
        if (loginResponse == null) {
            showLoggedOutState()
            refreshVipInfo()
            return
        }
        if (mViewModel.isLoggedIn()) {
            // A non-empty phone number is shown in place of the nickname.
            if (TextUtils2.isNotEmpty(loginResponse.phone)) {
                mBinding.tvMineNickname.text = loginResponse.phone
            } else {
                mBinding.tvMineNickname.text = loginResponse.nickname
            }
            updateTabCounts()
        } else {
            showLoggedOutState()
        }
        // The VIP card is redrawn on both branches.
        refreshVipInfo()
    }

    /**
     * 初始化viewPager
     */
    private fun setupViewPager() {
        if (pagerAdapter != null) {
            return
        }
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // A limit of 3 with only two pages keeps both fragments in memory.
        mBinding.vpMine.offscreenPageLimit = 3
        // Tab order matters because updateTabCounts addresses the works tab by index 0 and the
        // favorites tab by index 1.
        pagerAdapter?.addFragment(CreationFragment.Factory.newInstance(), "作品")
        pagerAdapter?.addFragment(CollectFragment.newInstance(), "收藏")
        mBinding.vpMine.adapter = pagerAdapter
        mBinding.vpMine.currentItem = 0
        // Tabs take their titles from the adapter here; updateTabCounts overwrites them later with
        // counts.
        mBinding.tlMine.setupWithViewPager(mBinding.vpMine)
        mBinding.tlMine.setmTabSelectedTextSize(16f)
        mBinding.tlMine.setIsSelectedBold(true)
    }

    private fun refreshVipInfo() {
        // Read once and reused below, both for choosing the card layout and as the avatar's center
        // flag.
        val notLoggedIn = mViewModel.isNotLoggedIn()
        if (notLoggedIn) {
            mBinding.ivAppName.setImageResource(R.mipmap.ic_mine_upgrade_vip_app_name)
            mBinding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
            mBinding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)
            mBinding.tvUpgradeVip.visibility = View.VISIBLE
            mBinding.clUpgradeVipDetail.visibility = View.GONE
            // With no login response, both values fall back (0 days, not auto-renewing), so the
            // last branch shows vipExpireTimeStr, or an empty text.
            val vipExpireDay: Long = mViewModel.loginResponse?.vipExpireDay ?: 0
            val autoRenewal: Boolean = mViewModel.loginResponse?.isAutoRenewal == 1
            //1.自动续费用户
            //2.小于30天，且非自动续费，提示vip后多久到期，按钮文案-立即续费【VIP状态栏-VIP非订阅用户小于30天点立即续费】
            //3.大于30天，且非自动续费，提示vip后多久到期，按钮文案-查看权益【VIP状态栏-VIP非订阅用户大于30天点查看权益】
            if (autoRenewal) {
                mBinding.tvUpgradeVipTips.text = "尊享所有功能·3K+模板玩不停"
                mBinding.tvUpgradeVip.setText(R.string.text_mine_vip_detail)
            } else if (vipExpireDay in 1L..29L) {
                mBinding.tvUpgradeVipTips.text =
                    String.format(getString(R.string.text_vip_days_due), vipExpireDay)
                mBinding.tvUpgradeVip.setText(R.string.text_mine_renew_immediately)
            } else {
                mBinding.tvUpgradeVipTips.text = mViewModel.loginResponse?.vipExpireTimeStr ?: ""
                mBinding.tvUpgradeVip.setText(R.string.text_mine_vip_detail)
            }
        } else {
            mBinding.ivAppName.setImageResource(R.mipmap.ic_mine_upgrade_vip)
            mBinding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            mBinding.tvUpgradeVip.visibility = View.VISIBLE
            mBinding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
            //未开通情况下，优先展示权益文案
            if (mViewModel.loginResponse?.vipContext?.let { TextUtils2.isNotEmpty(it) } == true) {
                mBinding.tvUpgradeVipTips.text = mViewModel.loginResponse?.vipContext
            } else {
                mBinding.tvUpgradeVipTips.setText(R.string.text_mine_no_vip_title)
            }
            mBinding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            mBinding.clUpgradeVipDetail.visibility = View.VISIBLE
        }

        // The avatar URL is loaded only when isLoggedIn() is true; otherwise the default head
        // image is set.
        if (mViewModel.isLoggedIn()) {
            val avatarUrl: String? = mViewModel.loginResponse?.avatarUrl
            ImageLoader.instance.loadBorderCircle(
                this,
                avatarUrl,
                mBinding.ivMineHead,
                isCircle = true,
                center = notLoggedIn
            )
        } else {
            mBinding.ivMineHead.setImageResource(R.mipmap.slcamera_ic_mine_head)
        }
    }

    private fun showLoggedOutState() {
        // Counts are read from the local database and AppContext, so the tabs show numbers even
        // without a user id.
        updateTabCounts()
        mBinding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        mBinding.ivMineHead.setImageResource(R.mipmap.slcamera_ic_mine_head)
        mBinding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
        if (mViewModel.loginResponse?.vipContext?.let { TextUtils2.isNotEmpty(it) } == true) {
            mBinding.tvUpgradeVipTips.text = mViewModel.loginResponse?.vipContext
        } else {
            mBinding.tvUpgradeVipTips.setText(R.string.text_mine_no_vip_title)
        }
        mBinding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
        mBinding.clUpgradeVipDetail.visibility = View.VISIBLE
    }

    private fun updateTabCounts() {
        // Works is the sum of two table counts: for example, 3 UploadVideo rows plus 2
        // LocalCreation rows give the title "作品 5".
        val uploadCount = LitePal.count(UploadVideo::class.java)
        val localCount = LitePal.count(LocalCreation::class.java)
        var totalCount = uploadCount + localCount
        mBinding.tlMine.getTabAt(0)?.title = "作品 $totalCount"
        // Uses 0 when AppContext has no current user.
        val collectCount = AppContext.instance.getCurrentUser()?.collectCount ?: 0
        mBinding.tlMine.getTabAt(1)?.title = "收藏 $collectCount"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            // Head and nickname share one route, and the event is reported whichever screen opens.
            R.id.iv_mine_head, R.id.tv_mine_nickname -> {
                if (mViewModel.isLoggedIn()) {
                    startActivity(Intent().apply {
                        setClass(this@MineActivity, PersonalEdActivity::class.java)
                    })
                } else {
                    LoginActivity.start(this@MineActivity)
                }
                mViewModel.reportEvent("立即登录")
            }

            R.id.iv_mine_custom_service -> {
                CommonWebActivity.WebLauncher.start(
                    this@MineActivity,
                    ApiConfig.instance.getCustomerServiceUrl()
                )
                mViewModel.reportEvent("联系客服")
            }

            R.id.iv_mine_vip_tag,
            R.id.cl_upgrade_vip -> {

                var vipExpireDays: Long = 0
                // The renew state is read back from the button text that refreshVipInfo set, so a
                // different text or resource there changes this routing.
                var isRenew = mBinding.tvUpgradeVip.text == getString(R.string.text_mine_renew_immediately)
                var notLoggedIn = mViewModel.isNotLoggedIn()

                vipExpireDays = mViewModel.loginResponse?.vipExpireDay ?: 0

                // VipCenterActivity opens only when isNotLoggedIn() is true and the button does
                // not show the renew text; every other case opens VipActivity with request code
                // 1009 and logs the popup.
                if (notLoggedIn && !isRenew) {
                    //跳转新的VIP页面
                    val intent = Intent().apply {
                        setClass(this@MineActivity, VipCenterActivity::class.java)
                    }
                    startActivity(intent)
                } else {
                    VipActivity.LAUNCHER.startWithTemplate(
                        this@MineActivity,
                        null,
                        1009,
                        trackSource = "个人中心开启会员入口",
                        orderSource = "个人中心VIP状态栏"
                    )
                    EventTracker.instance.trackPopupShow("VIP订购弹窗-全屏","个人中心开启会员入口", null)
                }
                mViewModel.reportEvent("VIP入口")
                // Example for tracking: 45 days matches the first branch whatever the button says;
                // 12 days with the renew text matches the second; 12 days without it matches the
                // third.
                if (notLoggedIn) {  //判断会员天数
                    if (vipExpireDays >= 30) {
                        EventTracker.instance.trackElementClick("VIP状态栏-VIP非订阅用户大于30天点查看权益")
                    } else if (isRenew) { //30天内 文本按钮为立即续费
                        EventTracker.instance.trackElementClick("VIP状态栏-VIP订阅用户点查看权益")
                    } else {
                        EventTracker.instance.trackElementClick("VIP状态栏-VIP非订阅用户小于30天点立即续费")
                    }
                } else {
                    EventTracker.instance.trackElementClick("VIP状态栏-非VIP用户点开通会员")
                }
            }

            R.id.iv_mine_setting -> {
                startActivity(Intent().apply {
                    setClass(this@MineActivity, SettingActivity::class.java)
                })
                mViewModel.reportEvent("设置")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a subscription that exists and has not already been disposed.
        if (eventDisposable != null && !eventDisposable!!.isDisposed) {
            eventDisposable!!.dispose()
        }
    }
}
