package com.quaronia.finevideo.http.header

import android.content.Context
import unnamed.DeviceInfo

/**
 * The public head sent with web pages: the phone id and the product id.
 */
object RequestHeader {
    fun getPHeadMap(context: Context): Map<String, String> =
        mapOf("phoneid" to DeviceInfo.getPhoneId(), "prdid" to "1410803")
}
