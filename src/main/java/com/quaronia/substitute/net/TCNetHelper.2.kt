package com.quaronia.substitute.net

import com.blankj.utilcode.util.Utils
import com.drake.net.Post
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.quaronia.base.R
import com.quaronia.substitute.net.bean.AgeInfo
import com.quaronia.substitute.net.bean.FaceRect
import com.quaronia.substitute.net.bean.GenderInfo
import com.quaronia.substitute.net.bean.LogoParam
import com.quaronia.substitute.net.bean.LogoRect
import com.quaronia.substitute.net.bean.MergeInfo
import com.quaronia.substitute.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.substitute.net.bean.TCChangeAgePicRequest
import com.quaronia.substitute.net.bean.TCFuseFaceRequest
import com.quaronia.substitute.net.bean.TCImageModerationResponse
import com.quaronia.substitute.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.substitute.net.bean.TCSegmentPortraitPicResponse
import com.quaronia.substitute.net.bean.TCServiceFTResponse
import com.quaronia.substitute.net.bean.TCServiceFuseFaceResponse
import com.quaronia.substitute.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.substitute.net.bean.TCSubmitVideoFaceFusionRequest
import com.quaronia.substitute.net.bean.TCSwapGenderRequest
import com.quaronia.substitute.net.bean.TCTempKeyBean
import com.quaronia.substitute.net.bean.TCVisualError
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.substitute.net.sign.SignRequestInfo
import com.quaronia.substitute.net.sign.TCSignHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ToastErrorInfo

object TCNetHelper {

  //------------腾讯云请求API版本号-----------
  object ApiVersions {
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
    val logoParam = if (!addWatermark) {
      null
    } else {
      // 添加水印
      var (templateWidth, templateHeight) = templateWidthHeightPair
      // The rectangle size shrinks by 200 in width and 100 in height and never goes below zero; a
      // 720x1280 template gives 520x1180, while the default 0 to 0 gives 0x0.
      templateWidth = Math.max(templateWidth - 200, 0)
      templateHeight = Math.max(templateHeight - 100, 0)
      val logoRect = LogoRect(95, 194, templateWidth, templateHeight)
      val logoImage = Utils.getApp().getString(R.string.watermark_base64)
      LogoParam(logoRect, logoImage)
    }
    // The first argument is 1 exactly when a logo is attached, so the flag and the logo payload
    // cannot disagree.
    val tcFuseFaceRequest = TCFuseFaceRequest(
      if (logoParam != null) 1 else 0,
      logoParam,
      mergeInfoList,
      modelId,
      projectId
    )
    return Gson().toJson(tcFuseFaceRequest)
  }

  // 开始构建参数
  private fun buildSubmitVideoRequestJson(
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
      // Same watermark sizing as the image request: 720x1280 becomes 520x1180, with each side
      // clamped at zero.
      templateWidth = Math.max(templateWidth - 200, 0)
      templateHeight = Math.max(templateHeight - 100, 0)
      val logoRect = LogoRect(95, 194, templateWidth, templateHeight)
      val logoImage = Utils.getApp().getString(R.string.watermark_base64)
      LogoParam(logoRect, logoImage)
    }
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
    // Each face rect gets its own entry with the same target age; an empty list sends no age
    // entries.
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
  private suspend fun requestBusinessKey(): TCTempKeyBean? {
    // Key retrieval runs on the IO dispatcher, so callers may invoke it from the main thread.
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

  suspend fun requestFTService(
    action: String /* 操作的接口名称 */,
    version: String = ApiVersions.version20200304/* 操作的 API 的版本 */,
    region: String = ApiVersions.defaultRegion/* 操作的地域参数 */,
    requestBodyJson: String
  ): TCServiceFTResponse? {
    return withContext(Dispatchers.IO) {
      requestFTServiceBody(
        requestBodyJson,
        action,
        version, region
      )
    }
  }

  suspend fun queryVideoFaceFusionJob(jobId: String): TCQueryVideoFaceFusionJobResponse? {
    return withContext(Dispatchers.IO) {
      queryVideoFaceFusionJobBody(jobId)
    }
  }

  suspend fun requestSwapGender(
    action: String /* 操作的接口名称 */,
    version: String = ApiVersions.version20200304/* 操作的 API 的版本 */,
    region: String = ApiVersions.defaultRegion/* 操作的地域参数 */,
    requestBodyJson: String
  ): TCServiceFTResponse? {
    return withContext(Dispatchers.IO) {
      requestSwapGenderBody(
        requestBodyJson,
        action,
        version,
        region
      )
    }
  }

  suspend fun cancelVideoFaceFusionJob(jobId: String): TCCancelVideoFaceFusionResponse? {
    return withContext(Dispatchers.IO) {
      // If no temporary key comes back, no request is sent and the caller gets null.
      val keyBean = requestBusinessKey() ?: return@withContext null
      // This exact string is both signed and sent as the body, so the two must stay the same
      // object; re-serialising one of them separately could change the bytes and break the
      // signature.
      val requestBodyJson = Gson().toJson(mapOf("JobId" to jobId))
      Post<TCCancelVideoFaceFusionResponse>("https://facefusion.tencentcloudapi.com") {
        // The timestamp is read inside the request block, so it is taken when the request is built
        // rather than when the key was fetched.
        val timestamp = System.currentTimeMillis()
        val authorization = TCSignHelper.sign(
          timestamp,
          keyBean.tmpSecretId,
          keyBean.tmpSecretKey,
          buildSignRequest(
            "facefusion.tencentcloudapi.com",
            requestBodyJson = requestBodyJson
          ),
          "facefusion"
        )
        DA3(Headers.authorizationHeader, authorization)
        DA3(Headers.contentTypeHeader, "application/json; charset=utf-8")
        DA3(Headers.actionHeader, Actions.cancelVideoFaceFusionJobAction)
        DA3(Headers.hostHeader, "facefusion.tencentcloudapi.com")
        // Cancelling uses the 2018-12-01 API version in the default region, regardless of the
        // version used elsewhere.
        DA3(Headers.versionHeader, ApiVersions.version20181201)
        // The header carries whole seconds while the signature at 287 gets the same millisecond
        // value, so both describe one instant; 12345678 ms is sent as "12345".
        DA3(Headers.timestampHeader, (timestamp / 1000).toString())
        DA3(Headers.regionHeader, ApiVersions.defaultRegion)
        DA3(Headers.tokenHeader, keyBean.token)
        g("application/json; charset=utf-8".toMediaType())
        e(
          requestBodyJson.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
          )
        )
      }.await()
    }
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
  ): TCSegmentPortraitPicResponse? {
    return withContext(Dispatchers.IO) {
      detectSegmentPortraitPicBody(image64)
    }
  }

  // region 工具方法
  private fun buildSignRequest(host: String, requestBodyJson: String): SignRequestInfo {
    val signRequest = SignRequestInfo().apply {
      // The query list is empty because the parameters travel in the JSON body, not the URL.
      queryList = ArrayList()
      // The signed header values must match the ones actually sent at 298 and 300 character for
      // character, or the server's signature check fails.
      signedHeadersList.add(
        Headers.contentTypeHeader to "application/json; charset=utf-8"
      )
      signedHeadersList.add(Headers.hostHeader to host)
    }
    signRequest.requestBodyStr = requestBodyJson
    return signRequest
  }

  /**
   * An HTTP response error always replaces the caller's toast with a fixed network message; any
   * other failure keeps the caller's toast. The detail string is kept separately from the toast
   * text.
   */
  fun toNetworkErrorResult(exception: Throwable, toast: String): ToastErrorInfo {
    val message = if (exception is HttpResponseException) {
      "code = ${exception.response.code}, msg = ${exception.message}"
    } else {
      exception.toString()
    }
    val toastMessage = if (exception is HttpResponseException) "网络连接有问题，请检查后重试~" else toast
    return ToastErrorInfo(toastMessage, message)
  }

  fun visualErrorToResult(error: TCVisualError, toast: String): ToastErrorInfo {
    val message = "code = ${error.code}, msg = ${error.message}"
    // Both the fusion error and the detection error for a missing face give the same user message;
    // every other code falls back to the caller's toast.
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
}
