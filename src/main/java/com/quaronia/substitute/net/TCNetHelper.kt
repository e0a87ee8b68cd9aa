/*
 * Builds JSON request bodies for cloud face-fusion, face-detection, face-transform,
 * portrait-segmentation and image-moderation APIs, and posts them with signed headers. Each public
 * suspend function switches to Dispatchers.IO and hands off to a private body function. Most of
 * those go through postSigned, while cancelVideoFaceFusionJob, detectFaceBody and
 * detectFaceAttributesBody build the same headers inline. Every signed call first fetches a
 * temporary key from the app backend through requestBusinessKeyWrapper; buildSignRequest and
 * TCSignHelper then turn host, body and timestamp into the Authorization header. Failures come out
 * as exceptions from await, and toNetworkErrorResult and visualErrorToResult turn errors into
 * ToastErrorInfo.
 */
package com.quaronia.substitute.net

import com.blankj.utilcode.util.Utils
import com.drake.net.Post
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.quaronia.base.R
import com.quaronia.finevideo.module.aieffect.net.bean.AgeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.FaceRect
import com.quaronia.finevideo.module.aieffect.net.bean.GenderInfo
import com.quaronia.finevideo.module.aieffect.net.bean.LogoParam
import com.quaronia.finevideo.module.aieffect.net.bean.LogoRect
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCChangeAgePicRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCFuseFaceRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCImageModerationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSegmentPortraitPicResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFTResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFuseFaceResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCSwapGenderRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCTempKeyBean
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.substitute.net.sign.SignRequestInfo
import com.quaronia.substitute.net.sign.TCSignHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import com.drake.net.request.BodyRequest
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceAttributesRequest
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceRequest
import unnamed.JsonConverter
import unnamed.ToastErrorInfo
import unnamed.UrlHelper

object TCNetHelper {

  //------------腾讯云请求API版本号-----------
  object ApiVersions {
    /**
     * These values go into the X-TC-Version header, and each must match the service being called:
     * facefusion calls use version20220927, ims uses version20201229, bda uses version20200324,
     * and FT calls default to version20200304. defaultRegion is the default value of the
     * X-TC-Region header.
     */
    const val version20200324 = "2020-03-24"
    const val defaultRegion = "ap-guangzhou"
    const val version20181201 = "2018-12-01"
    const val version20200303 = "2020-03-03"
    const val version20200304 = "2020-03-04"
    const val version20201229 = "2020-12-29"
    const val version20220927 = "2022-09-27"
  }

  // ----------腾讯云接口请求方法----------------
  object Actions {
    // 图片人脸融合
    const val fuseFaceAction = "FuseFace"

    // 视频人脸融合
    const val submitVideoFaceFusionJobAction = "SubmitVideoFaceFusionJob"
    /**
     * submitVideoFaceFusionJobBody picks this action instead of the single-face one when the merge
     * list holds at least two entries.
     */
    const val submitVideoMultiFaceFusionJobAction = "SubmitVideoMultiFaceFusionJob"
    const val queryVideoFaceFusionJobAction = "QueryVideoFaceFusionJob"
    const val cancelVideoFaceFusionJobAction = "CancelVideoFaceFusionJob"

    const val swapGenderPicAction = "SwapGenderPic"
    const val changeAgePicAction = "ChangeAgePic"
    const val detectFaceAction = "DetectFace"
    const val detectFaceAttributesAction = "DetectFaceAttributes"
    const val segmentPortraitPicAction = "SegmentPortraitPic"
    const val imageModerationAction = "ImageModeration"
  }

  // -----------腾讯云接口结果中标识-------------------
  object ErrorCodes {
    const val requestLimitExceeded = "RequestLimitExceeded"
  }
  // --------------腾讯云接口请求字段相关------------------
  object ImageFields {
    const val imageFieldName = "Image"
  }
  // --------------腾讯云接口请求字段相关 结束-----------

  object Headers {
    // region Headers Key
    const val versionHeader = "X-TC-Version"
    /**
     * cancelVideoFaceFusionJob, detectFaceBody and detectFaceAttributesBody write these header
     * names as literals rather than using these constants, so any rename here must be copied there
     * by hand.
     */
    const val timestampHeader = "X-TC-Timestamp"
    const val tokenHeader = "X-TC-Token"
    const val regionHeader = "X-TC-Region"
    const val authorizationHeader = "Authorization"
    const val hostHeader = "Host"
    const val actionHeader = "X-TC-Action"
    const val contentTypeHeader = "Content-Type"
  }

  // 开始构建参数
  private fun buildFuseFaceRequestJson(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean = false,
  ): String {
    // With the watermark on, the template size is shrunk and clamped at zero. For example, 1080 to
    // 1920 becomes 880 and 1820, while 150 to 80 becomes 0 and 0. These two values are passed
    // after the fixed 95 and 194 to LogoRect.
    val logoParam = if (!addWatermark) {
      null
    } else {
      // 添加水印
      var (templateWidth, templateHeight) = templateWidthHeightPair
      templateWidth = Math.max(templateWidth - 200, 0)
      templateHeight = Math.max(templateHeight - 100, 0)
      val logoRect = LogoRect(95, 194, templateWidth, templateHeight)
      // The watermark image is read from a string resource through the application context from
      // Utils.getApp(), so the app must be initialised before this runs.
      val logoImage = Utils.getApp().getString(R.string.watermark_base64)
      LogoParam(logoRect, logoImage)
    }
    // The leading flag is 1 exactly when a logo parameter was built, so it always agrees with
    // whether logoParam is null.
    val tcFuseFaceRequest = TCFuseFaceRequest(
      if (logoParam != null) 1 else 0,
      logoParam,
      mergeInfoList,
      modelId,
      projectId
    )
    // A new Gson is used on each call; the JSON field names come from how TCFuseFaceRequest is
    // declared.
    return Gson().toJson(tcFuseFaceRequest)
  }

  // 开始构建参数
  internal fun submitVideoRequestJsonOf(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean = false,
  ): String {
    val logoParam = if (!addWatermark) {
      null
    } else {
      // 添加水印
      var (templateWidth, templateHeight) = templateWidthHeightPair
      templateWidth = Math.max(templateWidth - 200, 0)
      templateHeight = Math.max(templateHeight - 100, 0)
      val logoRect = LogoRect(95, 194, templateWidth, templateHeight)
      val logoImage = Utils.getApp().getString(R.string.watermark_base64)
      LogoParam(logoRect, logoImage)
    }
    // Unlike the image request, this one carries no 1/0 flag. When the watermark is off, logoParam
    // is null, and Gson leaves null fields out by default.
    val tcFuseFaceRequest = TCSubmitVideoFaceFusionRequest(
      logoParam,
      mergeInfoList,
      modelId,
      projectId
    )
    return Gson().toJson(tcFuseFaceRequest)
  }

  fun buildChangeAgeRequestJson(
    imgBase64: String,
    targetAge: Int,
    faceRectList: List<FaceRect>
  ): String {
    // Every detected face gets the same target age. Three rects give three AgeInfo entries, and an
    // empty list gives an empty AgeInfo list.
    val ageInfoList = faceRectList.map { faceRect ->
      AgeInfo(targetAge, faceRect)
    }
    val request = TCChangeAgePicRequest(
      ageInfoList,
      imgBase64
    )
    val gson = Gson()
    return gson.toJson(request)
  }

  // faceRect is not passed on, the age is applied without a face rect
  fun buildSingleAgeRequestJson(
    imgBase64: String,
    targetAge: Int,
    faceRect: FaceRect? = null
  ): String {
    // Exactly one AgeInfo is sent, carrying only the target age; for example, targetAge 60 yields
    // a one-element list.
    val request = TCChangeAgePicRequest(
      listOf(AgeInfo(
        targetAge,
      )),
      imgBase64
    )
    val gson = Gson()
    return gson.toJson(request)
  }

  fun buildSwapGenderRequestJson(
    imgBase64: String,
    targetGender: Int
  ): String {
    // Exactly one GenderInfo is sent, holding only targetGender, together with the whole base64
    // image.
    val request = TCSwapGenderRequest(
      listOf(
        GenderInfo(
          targetGender,
        )
      ),
      imgBase64
    )
    val gson = Gson()
    return gson.toJson(request)
  }

  // 开始发送请求
  internal suspend fun requestBusinessKeyWrapper(): TCTempKeyBean {
    // Fetches the temporary credentials (tmpSecretId, tmpSecretKey, token) that every signed call
    // below needs; it runs once per API call and the result is not cached.
    return withContext(Dispatchers.IO) {
      requestBusinessKeyBody()
    }
  }

  // 开始发送请求
  suspend fun requestImageFaceFusionService(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
    addWatermark: Boolean = false
  ): TCServiceFuseFaceResponse? {
    // With the default 0 to 0 template size and the watermark on, the clamping in
    // buildFuseFaceRequestJson gives 0 and 0.
    return withContext(Dispatchers.IO) {
      requestImageFaceFusionServiceBody(
        mergeInfoList,
        modelId,
        projectId,
        templateWidthHeightPair,
        addWatermark
      )
    }
  }

  suspend fun submitVideoFaceFusionJob(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
    addWatermark: Boolean = false
  ): TCSubmitVideoFaceFusionJobResponse? {
    return withContext(Dispatchers.IO) {
      submitVideoFaceFusionJobBody(
        mergeInfoList,
        modelId,
        projectId,
        templateWidthHeightPair,
        addWatermark
      )
    }
  }

  /**
   * The caller supplies the action and a ready JSON body, which is signed and sent unchanged to
   * the ft host; only the version and region have defaults.
   */
  suspend fun requestFTService(
    action: String /* 操作的接口名称 */,
    version: String = ApiVersions.version20200304/* 操作的 API 的版本 */,
    region: String = ApiVersions.defaultRegion/* 操作的地域参数 */,
    requestBodyJson: String
  ): TCServiceFTResponse {
    return withContext(Dispatchers.IO) {
      requestFTServiceBody(
        requestBodyJson,
        action,
        version, region
      )
    }
  }

  /**
   * The job id is wrapped by Gson as a single JobId field and sent as the query action with
   * version20220927.
   */
  suspend fun queryVideoFaceFusionJob(jobId: String): TCQueryVideoFaceFusionJobResponse? {
    return withContext(Dispatchers.IO) {
      queryVideoFaceFusionJobBody(jobId)
    }
  }

  /**
   * Follows the same path as requestFTService: an ft host post of the caller's action and body,
   * with the same default version and region.
   */
  suspend fun requestSwapGender(
    action: String /* 操作的接口名称 */,
    version: String = ApiVersions.version20200304/* 操作的 API 的版本 */,
    region: String = ApiVersions.defaultRegion/* 操作的地域参数 */,
    requestBodyJson: String
  ): TCServiceFTResponse {
    return withContext(Dispatchers.IO) {
      requestSwapGenderBody(
        requestBodyJson,
        action,
        version,
        region
      )
    }
  }

    /**
     * 视频聚合接口的取消接口
     */
    suspend fun cancelVideoFaceFusionJob(jobId: String) = withContext(Dispatchers.IO) {
        // A fresh temporary key is fetched for each cancel call, before the request builder runs.
        val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

        // The body is built by string template as a one-field JSON object, and this same string is
        // both signed and sent.
        val bodyJson = "{\"JobId\":\"$jobId\"}"

        val requestBuilder: BodyRequest.() -> Unit = {
            val timestamp = System.currentTimeMillis()
            val tmpSecretId = businessData.tmpSecretId
            val tmpSecretKey = businessData.tmpSecretKey

            val authorization = buildSignRequest("facefusion.tencentcloudapi.com", bodyJson).let {
                // The signature is computed from the same millisecond timestamp that is later sent
                // in seconds, so the two stay consistent within this builder.
                TCSignHelper.buildAuthorization(
                    timestamp = timestamp,
                    tmpSecretId = tmpSecretId,
                    tmpSecretKey = tmpSecretKey,
                    signRequest = it,
                    service = "facefusion"
                )
            }

            setHeader("Authorization", authorization)
            setHeader("Content-Type", "application/json; charset=utf-8")
            setHeader("X-TC-Action", "CancelVideoFaceFusionJob")
            setHeader("Host", "facefusion.tencentcloudapi.com")
            setHeader("X-TC-Version", "2022-09-27")
            setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
            setHeader("X-TC-Region", "ap-guangzhou")
            setHeader("X-TC-Token", businessData.token)

            mediaType = "application/json; charset=utf-8".toMediaType()
            body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        }

        // Host, action, version and region are fixed literals here rather than the shared
        // constants, and the result type is TCCancelVideoFaceFusionResponse.
        return@withContext Post<TCCancelVideoFaceFusionResponse>("https://facefusion.tencentcloudapi.com", null, requestBuilder).await()
    }

  suspend fun detectFace(
    base64: String,
    maxFaceNum: Int = 1
  ): TCDetectFaceResponse? {
    return withContext(Dispatchers.IO) {
      detectFaceBody(base64, maxFaceNum)
    }
  }

  suspend fun detectFaceAttributes(
    base64: String,
    maxFaceNum: Int = 1
  ): TCDetectFaceAttributesResponse? {
    return withContext(Dispatchers.IO) {
      detectFaceAttributesBody(base64, maxFaceNum)
    }
  }


  suspend fun detectImageModeration(
    image64: String
  ): TCImageModerationResponse? {
    return withContext(Dispatchers.IO) {
      detectImageModerationBody(image64)
    }
  }

  suspend fun detectSegmentPortraitPic(
    image64: String
  ): TCSegmentPortraitPicResponse {
    return withContext(Dispatchers.IO) {
      detectSegmentPortraitPicBody(image64)
    }
  }

  // region 工具方法
  internal fun buildSignRequest(host: String, requestBodyJson: String): SignRequestInfo {
    // Only Content-Type and Host are listed as signed headers, and the query list is empty. The
    // values given here must equal the headers actually set on the request, or the computed
    // signature will not describe the request that is sent.
    val signRequest = SignRequestInfo().apply {
      queryList = ArrayList()
      signedHeadersList.add(
        Headers.contentTypeHeader to "application/json; charset=utf-8"
      )
      signedHeadersList.add(Headers.hostHeader to host)
    }
    signRequest.requestBodyStr = requestBodyJson
    return signRequest
  }

  /**
   * For an HttpResponseException, the detail holds the HTTP status code and message. For any other
   * throwable, it holds toString().
   */
  fun toNetworkErrorResult(exception: Throwable, toast: String): ToastErrorInfo {
    val message = if (exception is HttpResponseException) {
      "code = ${exception.response.code}, msg = ${exception.message}"
    } else {
      exception.toString()
    }
    // Any HTTP response failure replaces the caller's toast with a fixed network-problem message;
    // every other exception keeps the caller's toast.
    val toastMessage = if (exception is HttpResponseException) "网络连接有问题，请检查后重试~" else toast
    return ToastErrorInfo(toastMessage, message)
  }

  fun visualErrorToResult(error: TCVisualError, toast: String): ToastErrorInfo {
    val message = "code = ${error.code}, msg = ${error.message}"
    // Both no-face codes map to one fixed "no face detected" message; every other code falls back
    // to the caller's toast, while the detail string always keeps the original code and message.
    val msg = when (error.code) {
      // 人脸融合识别不到人脸
      "InvalidParameterValue.NoFaceInPhoto",
      // 检测不到人脸异常
      "FailedOperation.DetectNoFace" -> {
        "无法检测到人脸，试试其他照片吧~"
      }
      else -> toast
    }
    return ToastErrorInfo(msg, message)
  }

  // endregion

    private suspend fun detectFaceBody(imageBase64: String, maxFaceNum: Int): TCDetectFaceResponse {

        return withContext(Dispatchers.IO) {
            // The key is fetched before the builder lambda is created, so the lambda only reads
            // the already-loaded credentials.
            val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

            val tcDetectRequest = TCDetectFaceRequest(imageBase64, maxFaceNum = maxFaceNum)
            val bodyJson = Gson().toJson(tcDetectRequest)

            val requestBuilder: BodyRequest.() -> Unit = {
                val timestamp = System.currentTimeMillis()
                val tmpSecretId = businessData.tmpSecretId
                val tmpSecretKey = businessData.tmpSecretKey

                val authorization = buildSignRequest("iai.tencentcloudapi.com", bodyJson).let {
                    TCSignHelper.buildAuthorization(
                        timestamp = timestamp,
                        tmpSecretId = tmpSecretId,
                        tmpSecretKey = tmpSecretKey,
                        signRequest = it,
                        service = "iai"
                    )
                }

                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "DetectFace")
                setHeader("Host", "iai.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-03")
                setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", businessData.token)

                mediaType = "application/json; charset=utf-8".toMediaType()
                body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            // Posts to the iai host with version 2020-03-03; detectFace turns this into a nullable
            // result, although this function itself returns a non-null response.
            return@withContext Post<TCDetectFaceResponse>("https://iai.tencentcloudapi.com", null, requestBuilder).await()
        }
    }

    private suspend fun detectFaceAttributesBody(face: String, maxFaceNum: Int): TCDetectFaceAttributesResponse {

        return withContext(Dispatchers.IO) {
            // Like detectFaceBody, but the action header is DetectFaceAttributes and the body
            // comes from TCDetectFaceAttributesRequest with the same maxFaceNum.
            val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

            val tcDetectFaceAttributesRequest = TCDetectFaceAttributesRequest(face, maxFaceNum = maxFaceNum)
            val bodyJson = Gson().toJson(tcDetectFaceAttributesRequest)

            val requestBuilder: BodyRequest.() -> Unit = {
                val timestamp = System.currentTimeMillis()
                val tmpSecretId = businessData.tmpSecretId
                val tmpSecretKey = businessData.tmpSecretKey

                val authorization = buildSignRequest("iai.tencentcloudapi.com", bodyJson).let {
                    TCSignHelper.buildAuthorization(
                        timestamp = timestamp,
                        tmpSecretId = tmpSecretId,
                        tmpSecretKey = tmpSecretKey,
                        signRequest = it,
                        service = "iai"
                    )
                }

                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "DetectFaceAttributes")
                setHeader("Host", "iai.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-03")
                setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", businessData.token)

                mediaType = "application/json; charset=utf-8".toMediaType()
                body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            return@withContext Post<TCDetectFaceAttributesResponse>("https://iai.tencentcloudapi.com", null, requestBuilder).await()
        }
    }

  private suspend fun requestBusinessKeyBody(): TCTempKeyBean = coroutineScope {
    // The credential request goes to the app backend through UrlHelper rather than to the cloud
    // API. Its response is parsed with JsonConverter, and its body comes from
    // BaseRequestBodyBuilder.
    Post<TCTempKeyBean>(UrlHelper.buildUrl("nice-finevideo-service/api/tencent/getTenceSts")) {
      setConverter(JsonConverter())
      setBody(BaseRequestBodyBuilder().build())
    }.await()
  }

  private suspend fun requestImageFaceFusionServiceBody(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
  ): TCServiceFuseFaceResponse = postSigned(
    "facefusion.tencentcloudapi.com", "facefusion", Actions.fuseFaceAction, ApiVersions.version20220927,
    ApiVersions.defaultRegion,
    buildFuseFaceRequestJson(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
  )

  // Two or more faces need the multi-face job
  private suspend fun submitVideoFaceFusionJobBody(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
  ): TCSubmitVideoFaceFusionJobResponse = postSigned(
    "facefusion.tencentcloudapi.com", "facefusion",
    if (mergeInfoList.size >= 2) Actions.submitVideoMultiFaceFusionJobAction else Actions.submitVideoFaceFusionJobAction,
    ApiVersions.version20220927, ApiVersions.defaultRegion,
    submitVideoRequestJsonOf(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
  )

  /**
   * The JobId map produces the same one-field body that cancelVideoFaceFusionJob builds by hand.
   */
  private suspend fun queryVideoFaceFusionJobBody(jobId: String): TCQueryVideoFaceFusionJobResponse = postSigned(
    "facefusion.tencentcloudapi.com", "facefusion", Actions.queryVideoFaceFusionJobAction,
    ApiVersions.version20220927, ApiVersions.defaultRegion, Gson().toJson(mapOf("JobId" to jobId))
  )

  private suspend fun requestFTServiceBody(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
  ): TCServiceFTResponse = postSigned("ft.tencentcloudapi.com", "ft", action, version, region, requestBodyJson)

  private suspend fun requestSwapGenderBody(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
  ): TCServiceFTResponse = postSigned("ft.tencentcloudapi.com", "ft", action, version, region, requestBodyJson)

  /**
   * The image is sent under the FileContent key to the ims host with version20201229.
   */
  private suspend fun detectImageModerationBody(image64: String): TCImageModerationResponse = postSigned(
    "ims.tencentcloudapi.com", "ims", Actions.imageModerationAction, ApiVersions.version20201229,
    ApiVersions.defaultRegion, Gson().toJson(mapOf("FileContent" to image64))
  )

  /**
   * The image goes under the Image key from ImageFields to the bda host with version20200324.
   */
  private suspend fun detectSegmentPortraitPicBody(image64: String): TCSegmentPortraitPicResponse = postSigned(
    "bda.tencentcloudapi.com", "bda", Actions.segmentPortraitPicAction, ApiVersions.version20200324,
    ApiVersions.defaultRegion, Gson().toJson(mapOf(ImageFields.imageFieldName to image64))
  )

  // Signs bodyJson with a fresh temporary key and posts exactly that string as the given action
  private suspend inline fun <reified T> postSigned(
    host: String,
    service: String,
    action: String,
    version: String,
    region: String,
    bodyJson: String
  ): T = coroutineScope {
    // Each call costs two network round trips: one for the temporary key and one for the API call
    // itself.
    val keyBean = requestBusinessKeyWrapper()
    Post<T>("https://$host") {
      // The timestamp is taken once inside the builder, so the signature and the X-TC-Timestamp
      // header share it. For example, 12,345 ms is signed as-is and sent as 12 seconds.
      val timestamp = System.currentTimeMillis()
      setHeader(
        Headers.authorizationHeader,
        TCSignHelper.buildAuthorization(
          timestamp, keyBean.tmpSecretId, keyBean.tmpSecretKey, buildSignRequest(host, bodyJson), service
        )
      )
      setHeader(Headers.contentTypeHeader, "application/json; charset=utf-8")
      setHeader(Headers.actionHeader, action)
      setHeader(Headers.hostHeader, host)
      setHeader(Headers.versionHeader, version)
      setHeader(Headers.timestampHeader, (timestamp / 1000).toString())
      setHeader(Headers.regionHeader, region)
      setHeader(Headers.tokenHeader, keyBean.token)
      // The body string must be the same one passed to buildSignRequest above; any change to it
      // after signing would make the signature mismatch.
      body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
    }.await()
  }
}
