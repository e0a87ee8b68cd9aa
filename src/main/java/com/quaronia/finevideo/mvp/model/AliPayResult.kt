package com.quaronia.finevideo.mvp.model

/**
 * The result map the Alipay SDK hands back; resultStatus "9000" is a paid order.
 */
class AliPayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
}
