/*
 * Shows a screen of four text links, each opening a different page for the user. initView first
 * makes the status bar transparent with dark font, then attaches one click handler to each link.
 * The agreement and policy handlers look up ISupportService through ServiceRegistry. Feedback goes
 * through FeedbackLauncher, and account cancellation through AppContextProvider. Every handler
 * passes this activity as the context and then reports the click to SensorsDataAutoTrackHelper.
 */
package com.quaronia.substitute.product.hycamera

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.databinding.HycameraActivityMineBinding
import com.polestar.core.base.services.ISupportService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AppContextProvider
import unnamed.FeedbackLauncher
import unnamed.ServiceRegistry

class HyCameraMineActivity : BaseSubstituteActivity<HycameraActivityMineBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // The bar becomes transparent over the content, so dark font is requested (with a separate
        // colour call for Flyme); init() must come last or the chained settings are not applied.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
        getBinding().tvUserProtocol.setOnClickListener { launchUserProtocol(it) }
        getBinding().tvPrivacy.setOnClickListener { launchPrivacyPolicy(it) }
        getBinding().tvFeedback.setOnClickListener { openFeedback(it) }
        getBinding().tvAccountCancellation.setOnClickListener { openAccountCancellation(it) }
    }

    @SensorsDataInstrumented
    private fun launchUserProtocol(view: View) {
        // The service is fetched on every click rather than cached, so each tap uses whatever the
        // registry holds at that moment.
        ServiceRegistry.getService(ISupportService::class.java)
            .launchAgreementPage(this)
        // Tracking runs after navigation, so if the launch call throws, the click is not reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun launchPrivacyPolicy(view: View) {
        ServiceRegistry.getService(ISupportService::class.java)
            .launchPolicyPage(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun openFeedback(view: View) {
        FeedbackLauncher.openFeedbackPage(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun openAccountCancellation(view: View) {
        AppContextProvider.openAccountCancellation(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
