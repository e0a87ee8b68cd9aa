/*
 * Submits a video face-fusion job to the Tencent Cloud endpoint: it fetches a temporary key,
 * builds the body from the merge infos, picks the action name and posts the request, suspending
 * until the typed response arrives.
 */
package com.quaronia.finevideo.module.aieffect.net

import com.drake.net.Post
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionJobResponse
import kotlinx.coroutines.CoroutineScope

/**
 * A list of zero or one merge info uses the single-face action, while two or more switch to the
 * multi-face action.
 */
internal suspend fun CoroutineScope.submitVideoFaceFusionJobWork(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
): TCSubmitVideoFaceFusionJobResponse {
    //1. 获取临时密钥
    val requestTempKey = TCNetHelper.requestTempKey()
    //2. 获取提交任务信息
    val body = TCNetHelper.buildSubmitFaceFusionBody(
        mergeInfoList,
        modelId,
        projectId,
        templateWidthHeightPair,
        addWatermark
    )
    //3. 提交融合任务并等待结果
    val action =
        if (mergeInfoList.size < 2) "SubmitVideoFaceFusionJob" else "SubmitVideoMultiFaceFusionJob"
    // The request block is built from the temporary key, body and action, and await suspends this
    // coroutine until the response is parsed.
    return Post<TCSubmitVideoFaceFusionJobResponse>(
        "https://facefusion.tencentcloudapi.com",
        block = submitJobRequest(requestTempKey, body, action)
    ).await()
}
