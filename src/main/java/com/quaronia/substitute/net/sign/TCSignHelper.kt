package com.quaronia.substitute.net.sign

/**
 * The Tencent Cloud TC3 signer of finevideo, under the argument names the substitute calls use.
 */
object TCSignHelper {
    fun buildAuthorization(
        timestamp: Long,
        tmpSecretId: String,
        tmpSecretKey: String,
        signRequest: SignRequestInfo,
        service: String
    ): String = com.quaronia.finevideo.module.aieffect.net.sign.TCSignHelper
        .buildAuthorization(timestamp, tmpSecretId, tmpSecretKey, signRequest, service)
}
