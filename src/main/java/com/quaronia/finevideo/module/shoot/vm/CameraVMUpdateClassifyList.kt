/*
 * Emits a fresh HashMap copy of the classify map on classifyListFlow.
 */
package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList

suspend fun CameraVM.updateClassifyList(classifyMap: Map<Int, CameraClassifyList>) {
    classifyListFlow.emit(HashMap(classifyMap))
}
