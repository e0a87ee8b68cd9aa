/*
 * Emits a fresh HashMap copy of the materials map on materialsFlow.
 */
package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.http.bean.VideoListResponse

suspend fun CameraVM.updateMaterial(materials: Map<String, VideoListResponse>) {
    materialsFlow.emit(HashMap(materials))
}
