package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Once all five categories are present, loads the material of the first classify in each one.
 */
internal class FirstClassifyIdCollector(val vm: SubCameraVM) :
    FlowCollector<Map<Int, CameraClassifyList>?> {
    override suspend fun emit(value: Map<Int, CameraClassifyList>?) {
        // A null map or one with fewer than five entries loads nothing; each non-empty list loads
        // only its first entry.
        if (value != null && value.size == 5) {
            value.values.forEach {
                if (it.isNotEmpty()) {
                    // Assumes the first element is a CameraClassifyResponse, otherwise this cast
                    // throws.
                    vm.loadMaterial((it.first() as CameraClassifyResponse).id)
                }
            }
        }
    }
}
