/*
 * Holds a web screen's URL, reports a close click when that URL is the customer service page, and
 * adds device parameters to URLs that ask for them.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.ApiConfig
import unnamed.DeviceInfo
import unnamed.EventTracker

/**
 * ViewModel for Web browsing operations
 *
 */
class CommonWebVM : ViewModel() {

    var url: String? = ""

    fun showCustomerServiceDialog() {
        if (url?.contains(ApiConfig.customerServiceUrl) == true) {
            EventTracker.trackPopupClickWithSource("客服弹窗", "关闭", null)
        }
    }

    // 参数拼接
    fun appendDeviceParams(sourceUrl: String?): String? {
        if (sourceUrl?.contains("needPhead=true") == true) {
            // This appends with "&", so it expects the URL to already carry a query string.
            return sourceUrl + "&phoneid=" + DeviceInfo.getPhoneId() + "&realPrdid=1410803"
        }
        return sourceUrl
    }
}
