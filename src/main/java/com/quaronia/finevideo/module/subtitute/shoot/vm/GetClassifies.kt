/*
 * Posts a classify request built from 1, 25 and the action type as JSON. ClassifyResponseCallback
 * stores the reply under that type, and a failure is only logged.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import android.util.Log
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyRequest

internal fun SubCameraVM.getClassifies(actionType: Int) {
    val requestBody=CameraClassifyRequest(1, 25, actionType)
    RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/classify/getClassifyInfo", requestBody, ClassifyResponseCallback(this, actionType)){
        Log.e(TAG,"getMaterial failed: $it")
    }
}
