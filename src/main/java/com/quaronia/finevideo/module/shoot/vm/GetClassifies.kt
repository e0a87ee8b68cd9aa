/*
 * Requests one page of classify info for an action type. ClassifyCallback stores a successful
 * result in the view model, while a failure is only logged.
 */
package com.quaronia.finevideo.module.shoot.vm

import android.util.Log
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyRequest

suspend fun CameraVM.getClassifies(actionType: Int) {
    val request = CameraClassifyRequest(1, 25, actionType)
    RetrofitHelper.request(
        "nice-finevideo-service/api/classify/getClassifyInfo",
        request,
        ClassifyCallback(this, actionType),
    ) { err ->
        Log.e(TAG, "getMaterial failed: $err")
    }
}
