/*
 * Stores a successful classify-list response under its action type in the view model's shared
 * classifyMap, then publishes the whole map through updateClassifyMap.
 */
package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class ClassifyCallback(
    private val vm: CameraVM,
    private val actionType: Int
) : HttpCallback<HttpResult<CameraClassifyList>>() {
    override fun onSuccess(data: HttpResult<CameraClassifyList>) {
        vm.classifyMap[actionType] = data.data
        vm.updateClassifyMap(vm.classifyMap)
    }
}
