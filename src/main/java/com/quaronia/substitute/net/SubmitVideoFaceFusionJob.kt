/*
 * Submits a Tencent Cloud face fusion video job and returns the typed response. It fetches a
 * temporary key first, then builds the JSON parameters, signs them and sends them by POST.
 */
package com.quaronia.substitute.net

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCTempKeyBean
import com.quaronia.substitute.net.sign.TCSignHelper
import kotlinx.coroutines.CoroutineScope

/**
 * 提交换脸任务
 */
private suspend fun CoroutineScope.submitVideoFaceFusionJob(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
): TCSubmitVideoFaceFusionJobResponse {
    // The temporary key supplies the secret id and secret key for signing and the token header, so
    // it must be fetched before the request is built.
    val authorKeyMap: TCTempKeyBean = TCNetHelper.requestBusinessKeyWrapper()
    // This one object is both signed and sent as the body, so it must not change between the two.
    val paramsBuilder = TCNetHelper.submitVideoRequestJsonOf(
        mergeInfoList,
        modelId,
        projectId,
        templateWidthHeightPair,
        addWatermark
    )
    // Two or more faces need the multi-face job
    var action = "SubmitVideoFaceFusionJob"
    // With one MergeInfo, or an empty list, the single-face action stays; two or more switch it.
    if (mergeInfoList.size >= 2) {
        action = "SubmitVideoMultiFaceFusionJob"
    }

    // Tencent Cloud reads the API name from the X-TC-Action header, so the chosen action travels
    // with the JSON parameters, signed with the temporary key as TCNetHelper signs its requests.
    val body: BodyRequest.() -> Unit = {
        val timestamp = System.currentTimeMillis()
        setHeader("Authorization", TCSignHelper.buildAuthorization(timestamp, authorKeyMap.tmpSecretId,
            authorKeyMap.tmpSecretKey, TCNetHelper.buildSignRequest("facefusion.tencentcloudapi.com", paramsBuilder), "facefusion"))
        setHeader("Content-Type", "application/json; charset=utf-8")
        setHeader("Host", "facefusion.tencentcloudapi.com")
        setHeader("X-TC-Action", action)
        setHeader("X-TC-Version", TCNetHelper.ApiVersions.version20220927)
        setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
        setHeader("X-TC-Region", TCNetHelper.ApiVersions.defaultRegion)
        setHeader("X-TC-Token", authorKeyMap.token)
        json(paramsBuilder)
    }

    // This must match the Host header and the host used in signing.
    val endPoint = "https://facefusion.tencentcloudapi.com"

    // The body lambda reads the timestamp only when the request is built, and await suspends until
    // the response is converted.
    val deferredResult = Post<TCSubmitVideoFaceFusionJobResponse>(endPoint, null, body).await()

    return deferredResult
}
