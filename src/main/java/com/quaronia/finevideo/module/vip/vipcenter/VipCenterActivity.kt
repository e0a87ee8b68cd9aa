/*
 * Shows the membership center: the current user's avatar, nickname and VIP expiry text, plus a
 * bind-account entry for default-registered users only. initData fills the views and may open the
 * login screen. The buttons go back, open login, or open the VIP purchase page with template 1009
 * while recording a popup-show event. The same refresh runs again when a result with request code
 * 1026 comes back OK.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipCenterBinding
import com.quaronia.finevideo.module.vip.vipcenter.vm.VipCenterVM
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.UserSessionManager

class VipCenterActivity : BaseVBActivity<ActivityVipCenterBinding, VipCenterVM>() {
    override fun initData() {
        refreshUserInfo()
        if (UserSessionManager.isVipWithValidPhone()) {
            LoginActivity.start(this)
        }
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvBindAccount.setOnClickListener {
            LoginActivity.start(this)
        }
        binding.ivConfirm.setOnClickListener {
            VipActivity.LAUNCHER.startWithTemplate(
                this,
                null,
                1009,
                trackSource = "会员中心-立即续费"
            )
            // Recorded after the purchase page is started, using the same source label passed as
            // trackSource. Nothing is recorded when there is no current track info.
            val currentTrackInfo = EventTracker.getCurrentTrackInfo()
            currentTrackInfo?.let {
                EventTracker.trackPopupShow(
                    "VIP订购弹窗-全屏",
                    "会员中心-立即续费",
                    it
                )
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.transparent) // 修改flyme OS状态栏字体颜色
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .init() // 必须调用方可沉浸式
    }


    private fun refreshUserInfo() {
        // When there is no current user, nothing here runs and the views keep their inflated
        // contents.
        AppContext.getInstance().currentUser?.let { userInfo ->
            ImageLoader.loadBorderCircle(this, userInfo.avatarUrl, binding.ivHead, true, true)
            binding.tvNickname.text = userInfo.nickname
            // vipExpireDay is substituted into the text_vip_days_due format string.
            binding.tvVipExpireTime.text = String.format(
                getString(com.quaronia.finevideo.R.string.text_vip_days_due),
                userInfo.vipExpireDay
            )
            // Set on every refresh, so the entry also hides again if the account type changes.
            binding.tvBindAccount.visibility =
                if (UserSessionManager.isDefaultRegisterType()) View.VISIBLE else View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1026 with RESULT_OK refreshes the views. A cancelled result or any
        // other code leaves them unchanged.
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo()
        }
    }
}
