/*
 * Builds a TC3-HMAC-SHA256 authorization value for a POST to path /. buildAuthorization stores the
 * request info in shared state, then assembles the credential scope (UTC
 * date/service/tc3_request), the sorted signed header names and a signature. The signature is an
 * HMAC over a string-to-sign that embeds the SHA-256 of a canonical request built from the stored
 * headers and body. Its key comes from a chain of HMACs over date, service and terminator. The
 * private helpers read currentRequestInfo rather than parameters, so the only public entry point
 * is synchronized.
 */
package com.quaronia.finevideo.module.aieffect.net.sign

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.LogUtils

object TCSignHelper {
    private const val TAG = "TCSignHelper"
    private val UTC_ZONE = TimeZone.getTimeZone("UTC")
    private const val SPACE = " "
    private const val ALGORITHM = "TC3-HMAC-SHA256"
    private const val CREDENTIAL_TERMINATOR = "tc3_request"
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val COMMA = ","
    private const val HTTP_METHOD = "POST"
    private const val SLASH = "/"
    const val FT_SERVICE = "ft"
    const val IAI_SERVICE = "iai"
    const val BDA_SERVICE = "bda"
    const val IMS_SERVICE = "ims"

    const val FACE_FUSION_SERVICE = "facefusion"

    /**
     * Replaced by each buildAuthorization call before any helper reads it, and only accessed under
     * that method's lock.
     */
    private var currentRequestInfo = SignRequestInfo()

    private val HEADER_COMPARATOR = Comparator<Pair<String, String>> { o1, o2 ->
        compareHeaderPairs(o1, o2)
    }

    /**
     * Each header becomes a lowercased, trimmed name:value line, sorted by name, with a trailing
     * newline; e.g. (Host, X) gives "host:x\n". Values are lowercased as well.
     */
    private fun generateCanonicalHeadersString(headersList: List<Pair<String, String>>): String {
        return headersList.sortedWith(HEADER_COMPARATOR).joinToString(
            separator = "\n",
            postfix = "\n",
            transform = { "${it.first.lowercase().trim()}:${it.second.lowercase().trim()}" }
        ).apply {
            LogUtils.log(3, TAG, "generateCanonicalHeadersString = $this", null)
        }
    }

    private fun computeSignature(
        timeStamp: String,
        secretKey: String,
        service: String
    ): String {
        val secretSigning: ByteArray = deriveSigningKey(timeStamp, secretKey, service)
        val hmacUtils = HmacUtils(
            HmacAlgorithms.HMAC_SHA_256,
            secretSigning
        )
        val signature: ByteArray = hmacUtils.hmac(generateStringToSign(timeStamp, service))
        // Hex.encodeHex yields lowercase digits by default.
        return String(Hex.encodeHex(signature))
    }

    private fun hashRequestBody(requestBodyJson: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        return String(Hex.encodeHex(messageDigest.digest(requestBodyJson.toByteArray(charset = Charsets.UTF_8))))
            .lowercase()
    }

    private fun generateCanonicalRequest(): String {
        // Lines are method, path /, an empty query line, the canonical headers, the signed names
        // and the body hash. Because the headers already end in a newline, the extra \n leaves a
        // blank line after them.
        return ("$HTTP_METHOD\n$SLASH\n\n" +
                generateCanonicalHeadersString(currentRequestInfo.signedHeadersList) + "\n" +
                getSignerHeaders(currentRequestInfo.signedHeadersList) + "\n" +
                hashRequestBody(currentRequestInfo.requestBodyStr))
                    .apply {
                        LogUtils.log(
                            3,
                            TAG,
                            "generateCanonicalRequest: requestBodyJson = ${currentRequestInfo.requestBodyStr}, request = $this",
                            null
                        )
                    }
    }

    private fun generateCredentialScope(timeStamp: String, service: String): String {
        // E.g. timestamp 86400 with service iai gives 1970-01-02/iai/tc3_request.
        return (formatDate(timeStamp) + SLASH + service + SLASH + CREDENTIAL_TERMINATOR)
            .apply {
                LogUtils.log(3, TAG, "generateCredentialScope = $this", null)
            }
    }

    private fun deriveSigningKey(
        timeStamp: String,
        secretKey: String,
        service: String
    ): ByteArray {
        // Each HMAC is keyed with the previous output: TC3 plus the secret signs the date, then
        // the service, then the terminator, and this order fixes the key.
        val signingSecret = HmacUtils(HmacAlgorithms.HMAC_SHA_256, "TC3$secretKey")
        val signingKey = signingSecret.hmac(formatDate(timeStamp))
        val signingDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey)
        val signingService = signingDate.hmac(service)
        val signingRequest = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingService)
        return signingRequest.hmac(CREDENTIAL_TERMINATOR)
    }

    private fun compareHeaderPairs(o1: Pair<String, String>?, o2: Pair<String, String>?): Int {
        // Returns 0 when both names are null, -1 whenever exactly one is null, and otherwise the
        // String order of the names.
        return if (o1?.first == null) {
            if (o2?.first == null) {
                0
            } else {
                -1
            }
        } else {
            if (o2?.first == null) {
                -1
            } else {
                // Case-sensitive before any lowercasing, so "X-A" sorts before "content-type".
                o1.first.compareTo(o2.first)
            }
        }
    }

    private fun getSignerHeaders(headerList: List<Pair<String, String>>): String {
        // Lowercased names are joined by semicolons in the same order as the canonical headers,
        // e.g. content-type;host. These names are not trimmed.
        return headerList.sortedWith(HEADER_COMPARATOR).joinToString(
            separator = ";",
            transform = { it.first.lowercase() }
        ).apply {
            LogUtils.log(3, TAG, "getSignerHeaders = $this", null)
        }
    }

    private fun hashCanonicalRequest(canonicalRequest: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        return String(Hex.encodeHex(messageDigest.digest(canonicalRequest.toByteArray(charset = Charsets.UTF_8))))
            .lowercase()
    }

    private fun formatDate(timeStamp: String): String {
        // A new formatter is made on each call, and UTC is set so the date does not follow the
        // device's zone.
        val dateFormat = SimpleDateFormat(DATE_PATTERN)
        dateFormat.timeZone = UTC_ZONE
        // Appending 000 turns seconds into milliseconds. A non-numeric timestamp makes toLong
        // throw NumberFormatException.
        return dateFormat.format(Date("${timeStamp}000".toLong()))
    }

    private fun generateStringToSign(timeStamp: String, service: String): String {
        // The four lines are the algorithm, the seconds timestamp, the scope and the canonical
        // request hash, with no trailing newline.
        return ALGORITHM + "\n" +
                timeStamp + "\n" +
                generateCredentialScope(timeStamp, service) + "\n" +
                hashCanonicalRequest(
                    generateCanonicalRequest()
                )
    }

    @Synchronized
    fun buildAuthorization(
        currTimeMill: Long,
        secretId: String,
        secretKey: String,
        requestInfo: SignRequestInfo,
        service: String
    ): String {
        // Integer division truncates, e.g. 1700000000999 ms gives "1700000000".
        val timeStamp = "${currTimeMill / 1000}"
        // Must be assigned before the helpers below run, because they read the request from this
        // field.
        currentRequestInfo = requestInfo
        val credentialField = "Credential=" + secretId + SLASH + generateCredentialScope(
            timeStamp, service
        ) + COMMA
        val signedHeaderField = "SignedHeaders=" + getSignerHeaders(currentRequestInfo.signedHeadersList) + COMMA
        val signatureField =
            "Signature=" + computeSignature(timeStamp, secretKey, service)

        // The result looks like "TC3-HMAC-SHA256
        // Credential=id/scope,SignedHeaders=names,Signature=hex", with no spaces after the commas.
        return ALGORITHM + SPACE + credentialField + signedHeaderField + signatureField
    }
}
