/*
 * Mutable holder of query pairs, header pairs to sign and the body string, which TCSignHelper
 * reads while building an authorization value.
 */
package com.quaronia.finevideo.module.aieffect.net.sign

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(),
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(),
    var requestBodyStr: String = ""
)
