package com.quaronia.finevideo.module.aieffect.net

import com.quaronia.finevideo.module.aieffect.net.bean.VolcTempKeyBean
import com.quaronia.finevideo.module.aieffect.net.sign.SignRequestInfo
import com.quaronia.finevideo.module.aieffect.net.sign.VolcSignHelper
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Date

internal val VolcSignHelper.pairFirstComparator: Comparator<Pair<String, Any>>
    get() = PAIR_FIRST_COMPARATOR

/**
 * Signs [info] with the temporary key at [date] (the x-date already in its headers): the session token
 * is signed with the other headers, and the Authorization header is added after signing.
 */
internal fun VolcSignHelper.addSignInfo(info: SignRequestInfo, keyBean: VolcTempKeyBean, date: Date) {
    info.signedHeadersList.add("x-security-token" to keyBean.sessionToken)
    val authorization = buildAuthorization(date, keyBean.ak, keyBean.sk, info)
    info.signedHeadersList.add("authorization" to authorization)
}

internal fun SignRequestInfo.getHeaderMap(): Map<String, String> = signedHeadersList.toMap()

internal fun SignRequestInfo.getQueryMap(): Map<String, String> = queryList.toMap()

// The content-type of the body comes from the content-type header.
internal fun SignRequestInfo.getRequestBody(): RequestBody = requestBodyStr.toRequestBody()
