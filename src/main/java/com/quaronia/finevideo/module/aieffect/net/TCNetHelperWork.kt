/*
 * Builds and sends signed Tencent Cloud API calls. tcRequest returns a configuration lambda for a
 * Drake Net BodyRequest that signs the exact JSON string it also sets as the body; postTC obtains
 * a key, applies that lambda to a Post and awaits the reified result. The Work functions only
 * choose service, action, version and the Gson-built body. The cancel call uses
 * TCNetHelper.CancelJobRequestConfig instead, and submitJobRequest returns the lambda without
 * sending.
 */
package com.quaronia.finevideo.module.aieffect.net

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.google.gson.Gson
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper.ApiVersions
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper.HeaderNames
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCImageModerationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSegmentPortraitPicResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFTResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFuseFaceResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCTempKeyBean
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceRequest
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.finevideo.module.aieffect.net.sign.TCSignHelper
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The blocking halves of the TCNetHelper requests, run inside its withContext(Dispatchers.IO). Each
 * call asks for a new temporary key and posts the JSON body, signed with TC3, to "<service>.tencentcloudapi.com".
 */
internal fun tcRequest(
    keyBean: TCTempKeyBean,
    requestBodyJson: String,
    service: String,
    action: String,
    version: String,
    region: String = ApiVersions.REGION_GUANGZHOU
): BodyRequest.() -> Unit = {
    val host = "$service.tencentcloudapi.com"
    // One timestamp for the signature and the X-TC-Timestamp header, as in CancelJobRequestConfig.
    val timestampInMills = System.currentTimeMillis()
    setHeader(
        HeaderNames.AUTHORIZATION,
        TCSignHelper.buildAuthorization(
            timestampInMills,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            TCNetHelper.buildSignRequest(host, requestBodyJson),
            service
        )
    )
    setHeader(HeaderNames.CONTENT_TYPE, "application/json; charset=utf-8")
    setHeader(HeaderNames.ACTION, action)
    setHeader(HeaderNames.HOST, host)
    setHeader(HeaderNames.VERSION, version)
    setHeader(HeaderNames.TIMESTAMP, (timestampInMills / 1000).toString())
    setHeader(HeaderNames.REGION, region)
    setHeader(HeaderNames.TOKEN, keyBean.token)
    setBody(requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType()))
}

/**
 * Inline with a reified T so Post can parse the response into the caller's type; the region
 * defaults to Guangzhou.
 */
private suspend inline fun <reified T> CoroutineScope.postTC(
    service: String,
    action: String,
    version: String,
    requestBodyJson: String,
    region: String = ApiVersions.REGION_GUANGZHOU
): T {
    // The key must exist before the lambda is built, since it supplies the signing id and secret
    // and the token header.
    val keyBean = TCNetHelper.requestTempKey()
    // Post runs in the caller's scope and await suspends until the typed result or a failure
    // arrives; the URL host matches the Host header tcRequest sets.
    return Post<T>(
        "https://$service.tencentcloudapi.com",
        block = tcRequest(keyBean, requestBodyJson, service, action, version, region)
    ).await()
}

/**
 * Not suspending and fetching no key: the caller passes a key and posts the returned lambda
 * itself, always to the face fusion service, version 2018-12-01, in the default region.
 */
internal fun submitJobRequest(keyBean: TCTempKeyBean, requestBodyJson: String, action: String) =
    tcRequest(keyBean, requestBodyJson, TCSignHelper.FACE_FUSION_SERVICE, action, ApiVersions.VERSION_2018_12_01)

/**
 * Asks for up to maxFaceNum faces with the Shape attribute.
 */
internal suspend fun CoroutineScope.detectFaceAttributesWork(base64: String, maxFaceNum: Int) =
    postTC<TCDetectFaceAttributesResponse>(
        TCSignHelper.IAI_SERVICE, TCNetHelper.Actions.DETECT_FACE_ATTRIBUTES, ApiVersions.VERSION_2020_03_03,
        Gson().toJson(mapOf("Image" to base64, "MaxFaceNum" to maxFaceNum, "FaceAttributesType" to "Shape"))
    )

/**
 * The image goes under FileContent.
 */
internal suspend fun CoroutineScope.detectImageModerationWork(image64: String) =
    postTC<TCImageModerationResponse>(
        TCSignHelper.IMS_SERVICE, TCNetHelper.Actions.IMAGE_MODERATION, ApiVersions.VERSION_2020_12_29,
        Gson().toJson(mapOf("FileContent" to image64))
    )

/**
 * The body key comes from TCNetHelper.InputTypes.IMAGE.
 */
internal suspend fun CoroutineScope.detectSegmentPortraitPicWork(image64: String) =
    postTC<TCSegmentPortraitPicResponse>(
        TCSignHelper.BDA_SERVICE, TCNetHelper.Actions.SEGMENT_PORTRAIT_PIC, ApiVersions.VERSION_2020_03_24,
        Gson().toJson(mapOf(TCNetHelper.InputTypes.IMAGE to image64))
    )

/**
 * Gson serializes TCDetectFaceRequest as the body, so the JSON follows that class's Gson mapping.
 */
internal suspend fun CoroutineScope.detectFaceWork(base64: String) =
    postTC<TCDetectFaceResponse>(
        TCSignHelper.IAI_SERVICE, TCNetHelper.Actions.DETECT_FACE, ApiVersions.VERSION_2020_03_03,
        Gson().toJson(TCDetectFaceRequest(base64))
    )

/**
 * Fetches its own key and builds the request through CancelJobRequestConfig rather than tcRequest;
 * the literal URL must stay on the face fusion host.
 */
internal suspend fun CoroutineScope.cancelVideoFaceFusionJobWork(jobId: String): TCCancelVideoFaceFusionResponse {
    val keyBean = TCNetHelper.requestTempKey()
    return Post<TCCancelVideoFaceFusionResponse>(
        "https://facefusion.tencentcloudapi.com",
        block = TCNetHelper.CancelJobRequestConfig(keyBean, Gson().toJson(mapOf("JobId" to jobId)))
    ).await()
}

/**
 * Same service and version as submitJobRequest, with the job id as the only body field.
 */
internal suspend fun CoroutineScope.queryVideoFaceFusionJobWork(jobId: String) =
    postTC<TCQueryVideoFaceFusionJobResponse>(
        TCSignHelper.FACE_FUSION_SERVICE, TCNetHelper.Actions.QUERY_VIDEO_FACE_FUSION_JOB, ApiVersions.VERSION_2018_12_01,
        Gson().toJson(mapOf("JobId" to jobId))
    )

/**
 * Image fusion uses version 2022-09-27, unlike the 2018-12-01 of submitJobRequest and the job
 * query; the body comes from buildFuseFaceBody.
 */
internal suspend fun CoroutineScope.requestImageFaceFusionServiceWork(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
) = postTC<TCServiceFuseFaceResponse>(
    TCSignHelper.FACE_FUSION_SERVICE, TCNetHelper.Actions.FUSE_FACE, ApiVersions.VERSION_2022_09_27,
    TCNetHelper.buildFuseFaceBody(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
)

/**
 * Action, version and region all come from the caller; there is no default region here.
 */
internal suspend fun CoroutineScope.requestFTServiceWork(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
) = postTC<TCServiceFTResponse>(TCSignHelper.FT_SERVICE, action, version, requestBodyJson, region)

/**
 * A pass-through to requestFTServiceWork, so gender swaps go to the FT service with the caller's
 * action.
 */
internal suspend fun CoroutineScope.requestSwapGenderWork(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
) = requestFTServiceWork(requestBodyJson, action, version, region)
