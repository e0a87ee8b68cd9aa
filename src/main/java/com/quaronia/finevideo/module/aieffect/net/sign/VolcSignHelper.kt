/*
 * Builds the Authorization header value for a signed POST to path "/", using HMAC-SHA256. The
 * request being signed is kept in the shared requestInfo field, set by buildAuthorization.
 * computeSignature then reads it through generateCanonicalRequest. The canonical request is built
 * from the sorted query, the lowercased sorted headers, the signed header names and a SHA-256 hex
 * of the body. It is hashed into a string-to-sign that embeds formatXDate of the same date. That
 * string is signed with a key chained by HMAC over the short date, region, service and "request".
 */
package com.quaronia.finevideo.module.aieffect.net.sign

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import unnamed.Logger

/**
 * 火山引擎 Open API 签名计算的实现
 */
object VolcSignHelper {

    //用于构造 x-date 的时间格式
    private const val X_DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'"

    //用于构造签名密钥的时间格式
    private const val SHORT_DATE_FORMAT = "yyyyMMdd"

    //签名算法
    private const val ALGORITHM = "HMAC-SHA256"

    //服务所在区域
    private const val REGION = "cn-north-1"

    //服务名称
    private const val SERVICE_NAME = "cv"

    private const val SPACE = " "

    //固定值
    private const val REQUEST_TYPE = "request"

    private const val SLASH = "/"

    private const val COMMA = ","

    private val TAG = "VolcSignHelper"

    private val UTC_TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Replaced on every buildAuthorization call and read later by generateCanonicalRequest, so its
     * value only matters inside that synchronized call.
     */
    private var requestInfo: SignRequestInfo = SignRequestInfo()

    // 按 first 排序；first 为空的一方排在前面
    val PAIR_FIRST_COMPARATOR = java.util.Comparator<Pair<String, Any>> { l, r ->
        when {
            l?.first == null -> if (r?.first == null) 0 else -1
            r?.first == null -> -1
            else -> l.first.compareTo(r.first)
        }
    }

    /**
     * 构建 Authorization
     */
    @Synchronized
    fun buildAuthorization(date: Date,
                    assessKeyId: String,
                    secretAccessKey: String,
                    requestInfo: SignRequestInfo): String {
        // Must be assigned before computeSignature, which reads this field indirectly;
        // @Synchronized stops another thread from replacing it between this assignment and its
        // use.
        this.requestInfo = requestInfo
        val credential = "Credential=${assessKeyId}/${generateCredentialScope(date)}$COMMA"
        val signedHeaders = "SignedHeaders=${getSignerHeaders(this.requestInfo.signedHeadersList)}$COMMA"
        val signature = "Signature=${computeSignature(date, secretAccessKey)}"
        // Result shape: "HMAC-SHA256 Credential=<id>/<yyyyMMdd>/cn-north-1/cv/request,
        // SignedHeaders=host;content-type, Signature=<64 hex chars>".
        return "${ALGORITHM}$SPACE$credential$SPACE$signedHeaders$SPACE$signature"
    }

    /**
     * 构造用于签名计算的 x-date
     */
    fun formatXDate(date: Date): String {
        // SimpleDateFormat is not thread-safe, so a fresh one is made per call; with UTC set,
        // 08:30:00 in a UTC+8 zone formats as ...T003000Z.
        val formatter = SimpleDateFormat(X_DATE_FORMAT, Locale.CHINA)
        formatter.timeZone = UTC_TIME_ZONE
        return formatter.format(date)
    }

    /**
     * 生成 CanonicalHeadersString
     */
    private fun generateCanonicalHeadersString(headersList: List<Pair<String, String>>):String {
        // Sorting compares the original names, before lowercasing, so "Host" precedes
        // "content-type" because uppercase letters sort first; getSignerHeaders uses the same
        // comparator, keeping both lists aligned. The postfix newline plus the one appended in
        // generateCanonicalRequest leaves a blank line after the headers.
        val canonicalHeaders = headersList.sortedWith(PAIR_FIRST_COMPARATOR)
            .joinToString(separator = "\n", postfix = "\n") { pair ->
                "${pair.first.lowercase(Locale.ROOT)}:${pair.second.trim()}"
            }
        Logger.log(3, TAG, "generateCanonicalHeadersString = $canonicalHeaders", null)
        return canonicalHeaders
    }

    /**
     * 签名时间范围
     */
    private fun generateCredentialScope(timestamp: Date):String {
        // Produces "<yyyyMMdd>/cn-north-1/cv/request"; the same scope appears in both the
        // Credential part and the string-to-sign.
        val credentialScope = "${formatShortDate(timestamp)}${SLASH}${REGION}" +
                "${SLASH}${SERVICE_NAME}${SLASH}${REQUEST_TYPE}"
        Logger.log(3, TAG, "generateCredentialScope = $credentialScope", null)
        return credentialScope
    }

    /**
     * hash requestBodyJson
     */
    private fun hashRequestBody(requestBodyJson: String):String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val bytes = messageDigest.digest(requestBodyJson.toByteArray(Charsets.UTF_8))
        // Hex.encodeHex yields 64 lowercase hex characters for the 32-byte digest; an empty body
        // is still hashed.
        return String(Hex.encodeHex(bytes))
    }

    /**
     * 生成 queryListName，多个 queryString 用 & 分割
     */
    private fun generateCanonicalQueryString(queryList: List<Pair<String,String>>):String {
        // Names and values are joined without escaping; sortedWith is stable, so repeated names
        // keep their input order, and an empty list gives an empty string.
        val queryString = queryList.sortedWith(PAIR_FIRST_COMPARATOR)
            .joinToString(separator = "&") { (paramName, paramValue) ->
                "$paramName=$paramValue"
            }
        Logger.log(3, TAG, "generateCanonicalQueryString = $queryString", null)
        return queryString
    }


    /**
     * 生成 canonical request
     */
    private fun generateCanonicalRequest():String {
        //'POST', '/', query, canonicalHeadersString, signedHeaders, hashedRequestPayload
        val canonicalRequestBuilder = StringBuilder("POST")
            .append("\n")
            .append("/\n")
            .append(generateCanonicalQueryString(requestInfo.queryList)).append("\n")
            .append(generateCanonicalHeadersString(requestInfo.signedHeadersList)).append("\n")
            .append(getSignerHeaders(requestInfo.signedHeadersList)).append("\n")
            .append(hashRequestBody(requestInfo.requestBodyStr))
        val request = canonicalRequestBuilder.toString()
        Logger.log(3, TAG, "generateCanonicalRequest: requestBodyJson = ${requestInfo.requestBodyStr}, request = $request", null)
        return canonicalRequestBuilder.toString()
    }




    /**
     * 计算签名密钥
     */
    private fun deriveSigningKey(timestamp: Date, secretAccessKey: String):ByteArray {
        // Each 32-byte HMAC result becomes the key for the next step, so changing the date,
        // region, service or "request" changes the final key.
        val kDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretAccessKey)
            .hmac(formatShortDate(timestamp))
        val kRegion = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate)
            .hmac(REGION)
        val kService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kRegion)
            .hmac(SERVICE_NAME)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, kService)
            .hmac(REQUEST_TYPE)
    }

    /**
     * 构造用于签名计算的短日期
     */
    private fun formatShortDate(timestamp: Date):String {
        // Same per-call formatter and UTC zone as formatXDate, so the short date always matches
        // the first eight characters of the x-date.
        val shortDateFormat = SimpleDateFormat(SHORT_DATE_FORMAT, Locale.CHINA)
        shortDateFormat.timeZone = UTC_TIME_ZONE
        return shortDateFormat.format(timestamp)
    }


    /**
     * 获取 SignerHeaders
     */
    private fun getSignerHeaders(headerList: List<Pair<String,String>>):String {
        // For headers ("Host", …) and ("content-type", …) this gives "host;content-type".
        val signerHeaders = headerList.sortedWith(PAIR_FIRST_COMPARATOR).joinToString(separator = ";") { pair ->
            pair.first.lowercase(Locale.ROOT)
        }
        Logger.log(3, TAG, "getSignerHeaders = $signerHeaders", null)
        return signerHeaders
    }

    /**
     * 对 canonical request 做 SHA256
     */
    private fun hashCanonicalRequest(canonicalRequest: String):String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val bytes = messageDigest.digest(canonicalRequest.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(bytes))
    }


    /**
     * 构造 StringToSign
     */
    private fun buildStringToSign(timestamp: Date):String{
        // Four lines joined by newlines with no trailing newline: algorithm, x-date, credential
        // scope, hex hash of the canonical request.
        return "$ALGORITHM\n" +
            "${formatXDate(timestamp)}\n" +
            "${generateCredentialScope(timestamp)}\n" +
            hashCanonicalRequest(generateCanonicalRequest())
    }

    /**
     * 计算签名
     */
    private fun computeSignature(timestamp: Date, secretAccessKey: String):String {
        val signingKey = deriveSigningKey(timestamp, secretAccessKey)
        val signString = buildStringToSign(timestamp)
        // The final signature is the lowercase hex of the HMAC over the string-to-sign, keyed with
        // the derived key.
        val signature = String(Hex.encodeHex(HmacUtils(HmacAlgorithms.HMAC_SHA_256,
            signingKey).hmac(signString)))
        return signature
    }



}
