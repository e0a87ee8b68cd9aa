/*
 * Rebuilds two request signatures with JDK primitives and compares the whole Authorization header
 * from TCSignHelper and VolcSignHelper to the one built here. Each test forms a canonical request,
 * hashes it into a string to sign with a scope, derives a signing key by chained HMACs and formats
 * the header.
 */
package com.quaronia.finevideo.module.aieffect.net.sign

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import com.quaronia.finevideo.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cloud request signatures, checked against a computation written here from the services' rules. */
@RunWith(RobolectricTestRunner::class)
class SignHelperTest : AppTest() {
    /**
     * The text is hashed as UTF-8, which is Kotlin's toByteArray default.
     */
    private fun hmac(key: ByteArray, text: String): ByteArray =
        Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(text.toByteArray()) }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned, so a
     * 32-byte digest gives 64 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun sha256(text: String) = hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

    private val body = """{"Image":"abc"}"""

    @Test
    fun tencentTc3Signature() {
        // 2023-11-14T22:13:20Z
        val info = SignRequestInfo(
            signedHeadersList = arrayListOf("Host" to "ft.tencentcloudapi.com", "Content-Type" to "application/json"),
            requestBodyStr = body
        )
        // The timestamp 1700000000123 is in milliseconds, and the expected string uses 1700000000,
        // so the helper must drop the milliseconds.
        val auth = TCSignHelper.buildAuthorization(1700000000123, "AKID", "SECRET", info, TCSignHelper.FT_SERVICE)

        // The headers are given as Host then Content-Type, but they are expected lowercased and
        // sorted by name, then a blank line, the signed names, and the body hash; the query line
        // is empty.
        val canonical = "POST\n/\n\ncontent-type:application/json\nhost:ft.tencentcloudapi.com\n\n" +
            "content-type;host\n" + sha256(body)
        val scope = "2023-11-14/ft/tc3_request"
        val toSign = "TC3-HMAC-SHA256\n1700000000\n$scope\n" + sha256(canonical)
        // The key chain starts from "TC3" plus the secret, then takes the date, the service and
        // "tc3_request" in turn.
        var key = hmac("TC3SECRET".toByteArray(), "2023-11-14")
        key = hmac(key, "ft")
        key = hmac(key, "tc3_request")
        assertEquals(
            "TC3-HMAC-SHA256 Credential=AKID/$scope,SignedHeaders=content-type;host,Signature=" + hex(hmac(key, toSign)),
            auth
        )
    }

    @Test
    fun volcengineSignature() {
        // The query and headers are given out of order and the header value has spaces, which
        // tests sorting by key and trimming of values.
        val info = SignRequestInfo(
            queryList = arrayListOf("Version" to "2020-08-26", "Action" to "CVProcess"),
            signedHeadersList = arrayListOf("X-Date" to "20231114T221320Z", "Content-Type" to " application/json "),
            requestBodyStr = body
        )
        val auth = VolcSignHelper.buildAuthorization(java.util.Date(1700000000123), "AK", "SK", info)

        // Action comes before Version, and " application/json " appears trimmed.
        val canonical = "POST\n/\nAction=CVProcess&Version=2020-08-26\n" +
            "content-type:application/json\nx-date:20231114T221320Z\n\ncontent-type;x-date\n" + sha256(body)
        // The region and service in the scope are not supplied by the test, so the helper must add
        // them itself.
        val scope = "20231114/cn-north-1/cv/request"
        val toSign = "HMAC-SHA256\n20231114T221320Z\n$scope\n" + sha256(canonical)
        // Unlike TC3, the secret is used as the key with no prefix.
        var key = hmac("SK".toByteArray(), "20231114")
        for (part in listOf("cn-north-1", "cv", "request")) key = hmac(key, part)
        // The header fields here are separated by ", ", where TC3 uses ",".
        assertEquals(
            "HMAC-SHA256 Credential=AK/$scope, SignedHeaders=content-type;x-date, Signature=" + hex(hmac(key, toSign)),
            auth
        )
    }
}
