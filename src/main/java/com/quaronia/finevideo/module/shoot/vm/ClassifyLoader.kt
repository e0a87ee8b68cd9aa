package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ResultConsumer

/**
 * The camera effect classifies of one panel type (filter, sticker, makeup, beauty, prop); a failed
 * request gives an empty list.
 */
object ClassifyLoader {
    suspend fun load(actionType: Int): CameraClassifyList = suspendCoroutine { cont ->
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            CameraClassifyRequest(1, 25, actionType),
            object : ResultConsumer<HttpResult<CameraClassifyList>>() {
                override fun onSuccess(data: HttpResult<CameraClassifyList>) {
                    cont.resume(data.data)
                }
            }) { cont.resume(CameraClassifyList()) }
    }
}
