/*
 * Stores each classify response under its action type in the VM's shared classifyMap and
 * republishes the whole map, so it accumulates every type loaded so far.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

class ClassifyResponseCallback(val vm: SubCameraVM, val actionType: Int) :
    ResultConsumer<HttpResult<CameraClassifyList>>() {
    override fun onSuccess(data: HttpResult<CameraClassifyList>) {
        vm.classifyMap[actionType] = data.data
        vm.updateClassifyList(vm.classifyMap)
    }
}
