/*
 * A clickable text span that opens the auto-renewal agreement in CommonH5Activity when tapped. It
 * then hands the tapped view to the Sensors Data auto-track helper. It draws its text without an
 * underline and in a fixed color. It starts the activity through the owning VipSubscribePlanDialog
 * itself.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AgreementUrls
import unnamed.ApiConfig

class AutoRenewalAgreementSpan(private val dialog: VipSubscribePlanDialog) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // 处理点击事件，打开协议页面
        val intent = Intent(dialog.context, CommonH5Activity::class.java)
        // CommonH5Activity receives the page address under the "h5Url" key, built by passing
        // AgreementUrls.agreementUrl() through ApiConfig.getH5Url.
        intent.putExtra(
            "h5Url",
            ApiConfig.getH5Url(AgreementUrls.agreementUrl())
        )  // 传递地址
        dialog.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false // 可选：去掉下划线
        ds.color = Color.parseColor("#999999")
    }
}
