/*
 * Turns a NetRequest into a signed form-encoded POST for the visual API host. Action and Version
 * go into the query. The date, session token, content type, host and a precomputed Authorization
 * header go into the headers, and the signed body string becomes the request body.
 */
package com.quaronia.substitute.net

import com.quaronia.finevideo.module.aieffect.net.bean.VolcTempKeyBean
import com.quaronia.substitute.net.sign.SignRequestInfo
import com.quaronia.substitute.net.sign.VolcSignHelper
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.NetRequest
import unnamed.addQuery

/**
 * Nothing is sent here; the returned block only changes the request it is applied to. The
 * Authorization header is used as given, not recomputed, so the caller must pass the same date and
 * signRequestInfo that produced it.
 */
internal fun buildConvertPhotoBlock(
    action: String,
    version: String,
    date: Date,
    keyBean: VolcTempKeyBean,
    authorizationHeader: String,
    signRequestInfo: SignRequestInfo
): NetRequest.() -> Unit = {
    addQuery("Action", action)
    addQuery("Version", version)
    addHeader("X-Date", VolcSignHelper.formatXDate(date))
    addHeader("X-Security-Token", keyBean.sessionToken)
    addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
    addHeader("host", "visual.volcengineapi.com")
    addHeader("Authorization", authorizationHeader)
    setBody(
        RequestBody.create(
            "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
            signRequestInfo.requestBodyStr
        )
    )
}
