/*
 * Launches in the view model's scope and emits a HashMap copy of the string-keyed material map on
 * materialMapFlow, not the caller's map.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.bean.VideoListResponse
import kotlinx.coroutines.launch

fun SubCameraVM.updateMaterial(materials: Map<String, VideoListResponse>) {
    viewModelScope.launch {
        val captureDeviceIndex = HashMap(materials)
        this@updateMaterial.materialMapFlow.emit(captureDeviceIndex)
    }
}
