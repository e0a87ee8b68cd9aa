package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * hasAliPay is 1 when the Alipay app is installed.
 */
@Keep
data class PayListRequest(val hasAliPay: Int, val type: Int) : BaseRequestData()
