/*
 * Builds signed POST requests to one visual API host. The two public suspend calls hand an action
 * name and form fields to requestForm. On the IO dispatcher, requestForm fills a SignRequestInfo
 * with Action and Version query pairs, three signed headers and a URL-encoded form body, signs it
 * with the key's ak and sk, and posts. The all-age path is split instead: buildSignRequestInfo
 * prepares the info, and buildAllAgeGenerationBlock must get the same Date so that its X-Date
 * matches the signed one.
 */
package com.quaronia.substitute.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineSingleResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcTempKeyBean
import com.quaronia.substitute.net.sign.SignRequestInfo
import com.quaronia.substitute.net.sign.VolcSignHelper
import java.net.URLEncoder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.NetRequest
import unnamed.addQuery

/**
 * Volcengine visual calls, each signed with a temporary key fetched from the backend.
 */
object VolcNetHelper {
    /**
     * Used for the signed host header, for the URL in requestForm and for the host header of the
     * all-age block.
     */
    private const val HOST = "visual.volcengineapi.com"
    private const val FORM_VERSION = "2020-08-26"

    /**
     * cartoon_type carries option unchanged. requestForm URL-encodes both fields into the form
     * body.
     */
    suspend fun requestJPCartoon(option: String, imgBase64: String): VolcEngineSingleResponse =
        requestForm("JPCartoon", listOf("cartoon_type" to option, "image_base64" to imgBase64))

    /**
     * 智能变美 (face reshape).
     */
    suspend fun requestEngineSingle(imgBase64: String): VolcEngineSingleResponse =
        requestForm("Reshape", listOf("image_base64" to imgBase64))

    // The form body, the X-Date header and the Authorization all come from one `now`
    private suspend fun requestForm(action: String, params: List<Pair<String, String>>) =
        withContext(Dispatchers.IO) {
            // requestBusinessKey is called on every request, before the date is taken. Its ak and
            // sk sign the request, and the whole bean goes into the request block.
            val bean = requestBusinessKey()
            val now = Date()
            val info = SignRequestInfo().apply {
                queryList.add("Action" to action)
                queryList.add("Version" to FORM_VERSION)
                signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                signedHeadersList.add("x-date" to VolcSignHelper.formatXDate(now))
                signedHeadersList.add("host" to HOST)
                // Pairs are sorted by name, and each name and value is URL-encoded in UTF-8, so
                // base64 '+', '/' and '=' become %2B, %2F and %3D. For JPCartoon with option "x",
                // the body starts cartoon_type=x&image_base64=.
                requestBodyStr = params.sortedBy { it.first }.joinToString("&") {
                    "${URLEncoder.encode(it.first, "UTF-8")}=${URLEncoder.encode(it.second, "UTF-8")}"
                }
            }
            val authorization = VolcSignHelper.buildAuthorizationHeader(now, bean.ak, bean.sk, info)
            postSingleResponse(
                "https://$HOST",
                block = buildConvertPhotoBlock(action, FORM_VERSION, now, bean, authorization, info)
            )
        }

    /**
     * The all-age request: a JSON body with the image as a one-element binary_data_base64 array.
     */
    fun buildSignRequestInfo(date: Date, imgBase64: String, targetAge: Int) = SignRequestInfo().apply {
        // Uses its own Version, not FORM_VERSION, and declares JSON rather than form content in
        // the signed content-type.
        queryList.add("Action" to "AllAgeGeneration")
        queryList.add("Version" to "2022-08-31")
        signedHeadersList.add("content-type" to "application/json; charset=utf-8")
        signedHeadersList.add("x-date" to VolcSignHelper.formatXDate(date))
        signedHeadersList.add("host" to HOST)
        requestBodyStr = JsonObject().apply {
            add("binary_data_base64", JsonArray().apply { add(imgBase64) })
            // For an image string s and age 30, the body is
            // {"binary_data_base64":[s],"req_key":"all_age_generation","target_age":30}, with
            // target_age written as a JSON number.
            addProperty("req_key", "all_age_generation")
            addProperty("target_age", targetAge)
        }.toString()
    }

    /**
     * Sends what [info] signed: its query, X-Date of [date], the key's token and the JSON body.
     */
    internal fun buildAllAgeGenerationBlock(
        date: Date,
        keyBean: VolcTempKeyBean,
        authorization: String,
        info: SignRequestInfo
    ): NetRequest.() -> Unit = {
        info.queryList.forEach { addQuery(it.first, it.second) }
        addHeader("X-Date", VolcSignHelper.formatXDate(date))
        addHeader("X-Security-Token", keyBean.sessionToken)
        addHeader("Content-Type", "application/json; charset=utf-8")
        addHeader("host", HOST)
        addHeader("Authorization", authorization)
        setBody(info.requestBodyStr.toRequestBody("application/json; charset=utf-8".toMediaType()))
    }
}
