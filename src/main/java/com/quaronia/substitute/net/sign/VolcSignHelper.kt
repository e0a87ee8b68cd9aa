/*
 * Builds an HMAC-SHA256 Authorization header value for a POST to path "/".
 * buildAuthorizationHeader stores the request info in a shared field, then computeSignature
 * derives a signing key from the secret and signs a string-to-sign. That string holds the x-date,
 * the credential scope and the SHA-256 of a canonical request, which is built from the stored
 * field. Callers should set the x-date header with formatXDate on the same Date, since the scope,
 * the key and the string-to-sign are all derived from that Date.
 */
package com.quaronia.substitute.net.sign

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

object VolcSignHelper {
    private const val X_DATE_PATTERN = "yyyyMMdd'T'HHmmss'Z'"
    private const val ALGORITHM = "HMAC-SHA256"
    private const val SLASH = "/"
    private const val REGION_NAME = "cn-north-1"
    private const val SERVICE_NAME = "cv"
    private const val TERMINATOR = "request"
    private const val SHORT_DATE_PATTERN = "yyyyMMdd"
    private val UTC_TIME_ZONE = TimeZone.getTimeZone("UTC")
    /**
     * Holds the request being signed during one buildAuthorizationHeader call; the private
     * builders read it here instead of taking it as a parameter.
     */
    private var signRequestInfo: SignRequestInfo = SignRequestInfo()

    // A null key on either side sorts before the other one; only two null keys compare equal
    private val headerComparator = Comparator<Pair<String, Any>> { p0, p1 ->
        when {
            p0?.first == null && p1?.first == null -> 0
            p0?.first == null || p1?.first == null -> -1
            else -> p0.first.compareTo(p1.first)
        }
    }

    /**
     * Synchronized because signRequestInfo is written here and read later in the same call;
     * without the lock, two threads could hash one request's headers or body into another's
     * signature.
     */
    @Synchronized
    fun buildAuthorizationHeader(
        date: Date,
        assessKeyId: String,
        secretAccessKey: String,
        requestInfo: SignRequestInfo
    ): String {
        signRequestInfo = requestInfo
        val signedHeader = "Credential=${assessKeyId}/${credentialScope(date)},"
        val signedKeys = "SignedHeaders=${getSignerHeaders(signRequestInfo.signedHeadersList)},"
        // Result shape: "HMAC-SHA256 Credential=<keyId>/yyyyMMdd/cn-north-1/cv/request,
        // SignedHeaders=a;b, Signature=<64 hex chars>".
        return "$ALGORITHM $signedHeader $signedKeys Signature=${computeSignature(date, secretAccessKey)}"
    }

    /**
     * @param date UTCTime
     */
    fun formatXDate(date: Date): String {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; UTC is
        // set so the time matches the literal trailing Z.
        val format = SimpleDateFormat(X_DATE_PATTERN, Locale.CHINA).apply {
            timeZone = UTC_TIME_ZONE
        }
        return format.format(date)
    }

    /**
     * Credential Scope
     */
    private fun credentialScope(date: Date): String {
        // Joins the UTC short date, region, service and terminator with slashes, e.g.
        // yyyyMMdd/cn-north-1/cv/request; deriveSigningKey chains the same four values.
        return StringBuilder()
            .append(formatShortDate(date))
            .append(SLASH).append(REGION_NAME)
            .append(SLASH).append(SERVICE_NAME)
            .append(SLASH).append(TERMINATOR)
            .toString()
    }

    /**
     * format UTCTime Date
     */
    private fun formatShortDate(date: Date): String {
        val shortDateFormat =
            SimpleDateFormat(SHORT_DATE_PATTERN, Locale.CHINA).apply {
                timeZone = UTC_TIME_ZONE
            }
        return shortDateFormat.format(date)
    }

    /**
     * 1. create canonical request
     */
    private fun buildCanonicalRequest(): String {
        // Six lines: method, path, sorted query, header lines, signed-header list and body hash.
        // The header block already ends in a newline, so this extra newline leaves a blank line
        // before the signed-header list.
        return "POST\n" +
            "${SLASH}\n" +
            "${generateCanonicalQueryString(signRequestInfo.queryList)}\n" +
            "${generateCanonicalHeadersString(signRequestInfo.signedHeadersList)}\n" +
            "${getSignerHeaders(signRequestInfo.signedHeadersList)}\n" +
            hashRequestBody(signRequestInfo.requestBodyStr)
    }

    /**
     * 2. Build string-to-sign
     */
    private fun buildStringToSign(date: Date): String {
        // 2.1 add algorithm
        val str = StringBuilder(ALGORITHM).append("\n")
        // 2.2 add x-date
        str.append(formatXDate(date)).append("\n")

        // 2.3 add Credential Scope
        str.append(credentialScope(date)).append("\n")

        // 2.4 add canonical Request hash
        str.append(hashCanonicalRequest(buildCanonicalRequest()))
        return str.toString()
    }

    /**
     * 3. Calculate the signature
     */
    private fun computeSignature(date: Date, secretAccessKey: String): String {
        // The key depends only on the secret and the UTC day, so it is the same for every request
        // signed on that day.
        val sigKey = deriveSigningKey(date, secretAccessKey)
        val sigValue = HmacUtils(
            HmacAlgorithms.HMAC_SHA_256,
            sigKey
        ).hmac(buildStringToSign(date))
        // Hex.encodeHex yields lowercase digits, so the 32-byte MAC becomes 64 lowercase hex
        // characters.
        return String(Hex.encodeHex(sigValue))
    }

    /**
     * 3.1 derivativeKey
     */
    private fun deriveSigningKey(date: Date, secretAccessKey: String): ByteArray {
        val shortDate = formatShortDate(date)
        // Each HMAC is keyed by the previous step's output: the secret keys the date, that result
        // keys the region, then the service, then the terminator.
        var mac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretAccessKey)
        val sigDate: ByteArray = mac.hmac(shortDate)

        mac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, sigDate)
        val sigRegion: ByteArray = mac.hmac(REGION_NAME)
        mac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, sigRegion)
        val sigService: ByteArray = mac.hmac(SERVICE_NAME)

        mac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, sigService)
        val signatureKey: ByteArray = mac.hmac(TERMINATOR)
        return signatureKey
    }

    private fun getSignerHeaders(headerList: List<Pair<String, String>>): String {
        // Ordering follows the keys as given and lowercasing touches only the output, e.g.
        // ("Host", …) and ("Content-Type", …) give content-type;host.
        return headerList.sortedWith(headerComparator).joinToString(";") {
            it.first.lowercase()
        }
    }

    private fun generateCanonicalHeadersString(headersList: List<Pair<String, String>>): String {
        return headersList.sortedWith(headerComparator)
            .joinToString("\n", postfix = "\n") {
                "${it.first.lowercase()}:${it.second.trim()}"
            }
    }

    private fun generateCanonicalQueryString(queryList: List<Pair<String, String>>): String {
        // Pairs are joined as key=value in key order with no encoding here, e.g. [(b,2),(a,1)]
        // gives a=1&b=2.
        return queryList.sortedWith(headerComparator).joinToString("&") {
            "${it.first}=${it.second}"
        }
    }

    private fun hashRequestBody(requestBodyJson: String): String {
        // toByteArray() defaults to UTF-8, so the digest covers the body's UTF-8 bytes.
        val messageDigest = MessageDigest.getInstance("SHA-256").digest(requestBodyJson.toByteArray())
        return String(Hex.encodeHex(messageDigest))
    }

    /**
     * 1.1 create canonical request hash
     */
    private fun hashCanonicalRequest(canonicalRequest: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256").digest(canonicalRequest.toByteArray())
        return String(Hex.encodeHex(messageDigest))
    }

    /**
     * Exposes the same comparator so other code can sort pairs in the order the canonical strings
     * use.
     */
    fun getHeaderComparator(): Comparator<Pair<String, Any>> {
        return headerComparator
    }
}
