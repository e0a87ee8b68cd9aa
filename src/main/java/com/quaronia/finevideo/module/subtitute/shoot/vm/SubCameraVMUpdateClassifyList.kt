/*
 * Launches in the view model's scope and emits a HashMap copy of the classify map on
 * classifyMapFlow, so collectors never receive the caller's own map.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import kotlinx.coroutines.launch

fun SubCameraVM.updateClassifyList(classifyMap: MutableMap<Int, CameraClassifyList>) {
    viewModelScope.launch {
        val enabledTemplateCategoryList = HashMap(classifyMap)
        classifyMapFlow.emit(enabledTemplateCategoryList)
    }
}
