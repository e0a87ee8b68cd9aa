/*
 * Builds signed requests for the image-effect actions on visual.volcengineapi.com, runs them, and
 * turns failures into a toast plus a server message. Each public request method first fetches a
 * temporary key from the app's own service. It then builds a SignRequestInfo holding the query
 * (Action, Version), the signed headers and a body string. VolcSignHelper.addSignInfo signs that
 * info with the key and the same Date used for the x-date header, and the Retrofit call then runs
 * synchronously on Dispatchers.IO. handleError maps a thrown error to a ServerErrorInfo, using
 * known response shapes and codes.
 */
package com.quaronia.finevideo.module.aieffect.net

import com.blankj.utilcode.util.EncodeUtils
import com.drake.net.exception.HttpResponseException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineSingleResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcImageAnimationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcJPCartoonResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcTempKeyBean
import com.quaronia.finevideo.module.aieffect.net.sign.SignRequestInfo
import com.quaronia.finevideo.module.aieffect.net.sign.VolcSignHelper
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo
import java.util.Date

/**
 * Holds no mutable state: every request builds its own SignRequestInfo and fetches its own key, so
 * concurrent calls share nothing here.
 */
object VolcNetHelper {

    /**
     * 上传图片,根据年龄改变人脸
     */
    private fun buildAllAgeSignRequestInfo(
        dateNow: Date,
        binaryDataBase64: String, targetAge: Int
    ): SignRequestInfo {
        // Unlike the other builders, this one sends a JSON body. For targetAge = 5 the body is
        // {"binary_data_base64":["<image>"],"req_key":"all_age_generation","target_age":5}, with
        // the image wrapped in a one-element array and the age written as a JSON number.
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to "AllAgeGeneration")
                add("Version" to "2022-08-31")
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/json; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 转json字符串
            this.requestBodyStr = JsonObject().apply {
                add("binary_data_base64", JsonArray().apply {
                    add(binaryDataBase64)
                })
                addProperty("req_key", "all_age_generation")
                addProperty("target_age", targetAge)
            }.toString()
        }
    }

    /**
     * Bridges RetrofitHelper's error callback into the suspended fetchTempKey by resuming the
     * continuation with the Throwable. A null Throwable makes the !! throw inside accept instead
     * of resuming.
     */
    private class ErrorConsumer(
        private val cont: Continuation<VolcTempKeyBean>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            cont.resumeWithException(t!!)
        }

    }

    /**
     * Bridges the success callback into fetchTempKey. The result is declared nullable, but the !!
     * means a null key raises a NullPointerException inside accept rather than reaching the
     * coroutine.
     */
    private class SuccessConsumer(
        private val cont: Continuation<VolcTempKeyBean>
    ) : ResultConsumer<VolcTempKeyBean?>() {
        override fun accept(t: VolcTempKeyBean?) {
            cont.resume(t!!)
        }
    }

    /**
     * Each request calls this, so every effect request costs one extra round trip to the app
     * service before the signed call is made.
     */
    private suspend fun fetchTempKey(): VolcTempKeyBean {
        // suspendCoroutine suspends until one of the two consumers resumes it. If RetrofitHelper
        // invokes neither callback, the caller stays suspended.
        return suspendCoroutine {
            RetrofitHelper.postObjectAsJson(
                "/nice-finevideo-service/api/volcano/getAth",
                BaseRequestData(),
                SuccessConsumer(it),
                ErrorConsumer(it)
            )
        }
    }


    /**
     * Used by the GifCartoon request; the Action and Version are parameters here, while the other
     * form builders fix the Version themselves. The body is one urlencoded pair,
     * image_base64=<value>, so characters such as '+', '/' and '=' in the Base64 text are
     * percent-escaped. Sorting with pairFirstComparator changes nothing for a single pair.
     */
    private fun buildConvertPhotoSignRequestInfo(
        action: String,
        version: String,
        dateNow: Date,
        imgBase64: String
    ): SignRequestInfo {
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to action)
                add("Version" to version)
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 拼接 urlencoded 请求体
            this.requestBodyStr = listOf(
                "image_base64" to imgBase64,
            ).sortedWith(VolcSignHelper.pairFirstComparator)
                .joinToString("&") {
                    "${EncodeUtils.urlEncode(it.first, "UTF-8")}=${
                        EncodeUtils.urlEncode(
                            it.second,
                            "UTF-8"
                        )
                    }"
                }
        }
    }

    /**
     * Returns the parsed body only when both the body and its data are present; every other
     * outcome throws.
     */
    suspend fun requestConvertPhoto(imgBase64: String): VolcEngineSingleResponse =
        withContext(
            Dispatchers.IO
        ) {
            // 获取临时密钥
            val fetchTempKey = fetchTempKey()
            // This one timestamp feeds both the x-date header and addSignInfo, so the header and
            // the signature use the same instant.
            val now = Date()
            val info = buildConvertPhotoSignRequestInfo(
                action = "GifCartoon",
                version = "2020-08-26",
                dateNow = now,
                imgBase64 = imgBase64
            )
            // Runs only after the builder has filled the query, headers and body, and before the
            // header, query and body maps are read for the call.
            VolcSignHelper.addSignInfo(info, fetchTempKey, now)
            val call =
                RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                    .callConvertPhoto(
                        headersMap = info.getHeaderMap(),
                        queryMap = info.getQueryMap(),
                        requestBody = info.getRequestBody()
                    )
            // execute() blocks the thread, which is why the whole method runs inside
            // withContext(Dispatchers.IO).
            val response = call.execute()
            val body = response.body()
            // A missing body, as Retrofit gives for a non-2xx status, yields a message such as
            // "code = 500, message = ...". A body whose data is null throws the body's own message
            // instead.
            if ((body == null || body.data == null)) {
                val msg = "code = ${response.code()}, message = ${response.message()}"
                if (body == null) {
                    throw Exception(msg)
                }
                throw Exception(body.message)
            }
            body
        }

    /**
     * Same fetch-sign-execute sequence with the Reshape action. A body without data throws that
     * body's message.
     */
    suspend fun requestFacePretty(imgBase64: String): VolcEngineSingleResponse =
        withContext(
            Dispatchers.IO
        ) {
            // 获取临时密钥
            val fetchTempKey = fetchTempKey()
            val now = Date()
            val info = buildFacePrettySignRequestInfo(
                action = "Reshape",
                dateNow = now,
                imgBase64 = imgBase64
            )
            VolcSignHelper.addSignInfo(info, fetchTempKey, now)
            val call =
                RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                    .callFacePretty(
                        headersMap = info.getHeaderMap(),
                        queryMap = info.getQueryMap(),
                        requestBody = info.getRequestBody()
                    )
            val response = call.execute()
            val body = response.body()
            if ((body == null || body.data == null)) {
                val msg = "code = ${response.code()}, message = ${response.message()}"
                if (body == null) {
                    throw Exception(msg)
                }
                throw Exception(body.message)
            }
            body
        }

    /**
     * Same sequence with the HairStyle action. type is sent unencoded as hair_type in the form
     * body.
     */
    suspend fun requestHairStyle(type: Int, imgBase64: String): VolcEngineSingleResponse =
        withContext(
            Dispatchers.IO
        ) {
            val fetchTempKey = fetchTempKey()
            val now = Date()
            val info = buildHairStyleSignRequestInfo(
                action = "HairStyle",
                dateNow = now,
                imgBase64 = imgBase64,
                type = type
            )
            VolcSignHelper.addSignInfo(info, fetchTempKey, now)
            val call =
                RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                    .callHairStyle(
                        headersMap = info.getHeaderMap(),
                        queryMap = info.getQueryMap(),
                        requestBody = info.getRequestBody()
                    )
            val response = call.execute()
            val body = response.body()
            if ((body == null || body.data == null)) {
                val msg = "code = ${response.code()}, message = ${response.message()}"
                if (body == null) {
                    throw Exception(msg)
                }
                throw Exception(body.message)
            }
            body
        }

    /**
     * Unlike the other request methods, this one throws only when the body is null. A body with
     * empty data is returned to the caller as-is.
     */
    suspend fun requestJPCartoon(
        cartoonType: String,
        imgBase64: String
    ): VolcJPCartoonResponse =
        withContext(
            Dispatchers.IO
        ) {
            val fetchTempKey = fetchTempKey()
            val now = Date()
            val info = buildJPCartoonSignRequestInfo(
                dateNow = now,
                cartoonType = cartoonType,
                imgBase64 = imgBase64
            )
            VolcSignHelper.addSignInfo(info, fetchTempKey, now)
            val call =
                RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                    .callJPCartoon(
                        headersMap = info.getHeaderMap(),
                        queryMap = info.getQueryMap(),
                        requestBody = info.getRequestBody()
                    )
            val response = call.execute()
            val body = response.body()
            // Only this check applies here, so any response body that parses is handed back even
            // if it carries an error message.
            if (body == null) {
                val msg = "code = ${response.code()}, message = ${response.message()}"
                throw Exception(msg)
            }
            body
        }

    /**
     * Same sequence with the ImageAnimation action; type is sent as the form field "type".
     */
    suspend fun requestImageAnimationPhoto(
        imgBase64: String,
        type: Int
    ): VolcImageAnimationResponse =
        withContext(
            Dispatchers.IO
        ) {
            val fetchTempKey = fetchTempKey()
            val now = Date()
            val info = buildImageAnimationSignRequestInfo(
                action = "ImageAnimation",
                dateNow = now,
                imgBase64 = imgBase64,
                type = type
            )
            VolcSignHelper.addSignInfo(info, fetchTempKey, now)
            val call =
                RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                    .callImageAnimation(
                        headersMap = info.getHeaderMap(),
                        queryMap = info.getQueryMap(),
                        requestBody = info.getRequestBody()
                    )
            val response = call.execute()
            val body = response.body()
            if ((body == null || body.data == null)) {
                val msg = "code = ${response.code()}, message = ${response.message()}"
                if (body == null) {
                    throw Exception(msg)
                }
                throw Exception(body.message)
            }
            body
        }

    /**
     * The pairs are typed Any because hair_type is an Int. In the join, only String values are
     * URL-encoded; other values go in through toString, so type = 3 appears as "hair_type=3" next
     * to the encoded image_base64, in the comparator's order.
     */
    private fun buildHairStyleSignRequestInfo(
        action: String,
        dateNow: Date,
        imgBase64: String,
        type: Int
    ): SignRequestInfo {
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to action)
                add("Version" to "2020-08-26")
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 拼接 urlencoded 请求体
            this.requestBodyStr = listOf(
                "image_base64" to imgBase64,
                "hair_type" to type
            ).sortedWith(VolcSignHelper.pairFirstComparator)
                .joinToString("&") {
                    "${EncodeUtils.urlEncode(it.first, "UTF-8")}=${
                        if (it.second is String) {
                            EncodeUtils.urlEncode(
                                it.second as String,
                                "UTF-8"
                            )
                        } else {
                            it.second
                        }
                    }"
                }
        }
    }

    /**
     * Same form body as the GifCartoon builder, a single URL-encoded image_base64 pair, but with
     * the Version fixed here and the Action passed in.
     */
    private fun buildFacePrettySignRequestInfo(
        action: String,
        dateNow: Date,
        imgBase64: String
    ): SignRequestInfo {
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to action)
                add("Version" to "2020-08-26")
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 拼接 urlencoded 请求体
            this.requestBodyStr = listOf(
                "image_base64" to imgBase64
            ).sortedWith(VolcSignHelper.pairFirstComparator)
                .joinToString("&") {
                    "${EncodeUtils.urlEncode(it.first, "UTF-8")}=${
                        EncodeUtils.urlEncode(
                            it.second,
                            "UTF-8"
                        )
                    }"
                }
        }
    }

    /**
     * Both values are Strings, so cartoon_type and image_base64 are both URL-encoded. Both pairs
     * are joined with '&' in the order pairFirstComparator gives.
     */
    private fun buildJPCartoonSignRequestInfo(
        dateNow: Date,
        cartoonType: String,
        imgBase64: String
    ): SignRequestInfo {
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to "JPCartoon")
                add("Version" to "2020-08-26")
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 拼接 urlencoded 请求体
            this.requestBodyStr = listOf(
                "cartoon_type" to cartoonType,
                "image_base64" to imgBase64
            ).sortedWith(VolcSignHelper.pairFirstComparator)
                .joinToString("&") {
                    "${EncodeUtils.urlEncode(it.first, "UTF-8")}=${
                        EncodeUtils.urlEncode(
                            it.second,
                            "UTF-8"
                        )
                    }"
                }
        }
    }

    /**
     * Follows the same pattern as the hair-style builder: the Int type is written through
     * toString, and only the String image is URL-encoded.
     */
    private fun buildImageAnimationSignRequestInfo(
        action: String,
        dateNow: Date,
        imgBase64: String,
        type: Int
    ): SignRequestInfo {
        return SignRequestInfo().apply {
            // Query
            this.queryList.apply {
                add("Action" to action)
                add("Version" to "2020-08-26")
            }

            // Header 中不可存在大写
            this.signedHeadersList.apply {
                add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
                add(
                    "x-date" to VolcSignHelper.formatXDate(
                        dateNow
                    )
                )
                add("host" to "visual.volcengineapi.com")
            }

            // 拼接 urlencoded 请求体
            this.requestBodyStr = listOf(
                "image_base64" to imgBase64,
                "type" to type
            ).sortedWith(VolcSignHelper.pairFirstComparator)
                .joinToString("&") {
                    "${EncodeUtils.urlEncode(it.first, "UTF-8")}=${
                        if (it.second is String) {
                            EncodeUtils.urlEncode(
                                it.second as String,
                                "UTF-8"
                            )
                        } else {
                            it.second
                        }
                    }"
                }
        }
    }

    /**
     * Maps an error to a toast for the user and a diagnostic serverMsg. The plain Exceptions
     * thrown by the request methods fall through to the last branch, keeping defaultToast and
     * using exception.toString().
     */
    fun handleError(exception: Throwable, defaultToast: String): ServerErrorInfo {
        var serverMsg: String = ""
        var toast = defaultToast
        // A Retrofit HttpException always replaces the caller's toast with the generic
        // network-problem text.
        if (exception is HttpException) {
            serverMsg = "code = ${exception.code()}, msg = ${exception.message}"
            toast = "网络连接有问题，请检查后重试~"
        } else if (exception is HttpResponseException) {
            // For an HttpResponseException that carries a body, the method returns
            // parseResponseError's result at once with the default toast. body.string() reads the
            // body, so it can be read only once here.
            val response: Response = exception.response
            val body: ResponseBody? = response.body
            val code: Int = response.code
            serverMsg = if (body == null) {
                "code = $code, msg = ${response.message}"
            } else {
                return parseResponseError(body.string(), toast)
            }
        } else {
            // Any other Throwable keeps the default toast and reports its toString().
            serverMsg = exception.toString()
        }
        return ServerErrorInfo(toast, serverMsg)
    }

    /**
     * Reads the error body as JSON with a numeric "code" and a string "message". Three codes get
     * specific toasts; any other code keeps defaultToast and combines the code and message into
     * serverMsg.
     */
    private fun parseResponseError(
        bodyStr: String,
        defaultToast: String
    ): ServerErrorInfo {
        var serverMsg: String
        var toast = defaultToast
        try {
            // A body that is not a JSON object fails this cast. A missing "code" or "message"
            // makes the later accessors throw. Both cases reach the catch block below.
            val jsonObj = JsonParser.parseString(bodyStr) as JsonObject
            val code = jsonObj["code"].asInt
            // 检测错误码
            if (code == 60102) {
                // 60102: 无法检测到人脸
                toast = "无法检测到人脸，试试其他照片吧~"
                serverMsg = jsonObj["message"].asString
            } else if (code == 60208) {
                // 60208: 敏感图
                toast = "上传图片包含敏感信息, 试试其他照片吧~"
                serverMsg = jsonObj["message"].asString
            } else if (code == 62600) {
                toast = "检测到人脸数量大于3个, 试试其他照片吧~"
                // For example, {"code":62600,"message":"m"} gives the too-many-faces toast and
                // serverMsg "m".
                serverMsg = jsonObj["message"].asString
            } else {
                // For example, {"code":50000,"message":"m"} keeps defaultToast and gives serverMsg
                // "code = 50000, msg = m".
                serverMsg = "code = ${code}, msg = ${jsonObj["message"].asString}"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // On any parse failure the toast stays defaultToast and serverMsg holds the exception
            // text.
            serverMsg = e.toString()
        }
        return ServerErrorInfo(toast, serverMsg)
    }

    /**
     * 上传图片,根据年龄改变人脸
     */
    suspend fun requestAllAgeGeneration(
        imgBase64: String,
        targetAge: Int
    ): VolcEngineAllAgeGenerationResponse = withContext(
        Dispatchers.IO
    ) {
        // 获取临时密钥
        val fetchTempKey = fetchTempKey()
        // One timestamp is shared by the x-date header and the signature, as in the other request
        // methods.
        val now = Date()
        // The image is passed as binaryDataBase64, which the builder places inside the JSON array.
        val info = buildAllAgeSignRequestInfo(
            dateNow = now,
            binaryDataBase64 = imgBase64, targetAge = targetAge
        )
        // Signs the JSON request with the temporary key after the builder has filled the body,
        // because the body is part of what is read from info.
        VolcSignHelper.addSignInfo(info, fetchTempKey, now)
        val call =
            RetrofitHelper.getService(VolcEngineAIEffectService::class.java)
                .callAllAgeGeneration(
                    headersMap = info.getHeaderMap(),
                    queryMap = info.getQueryMap(),
                    requestBody = info.getRequestBody()
                )
        val response = call.execute()
        val body = response.body()
        // The same check as most other request methods: a missing body throws an HTTP code and
        // message, and a body without data throws the body's own message.
        if ((body == null || body.data == null)) {
            val msg = "code = ${response.code()}, message = ${response.message()}"
            if (body == null) {
                throw Exception(msg)
            }
            throw Exception(body.message)
        }
        body
    }
}
