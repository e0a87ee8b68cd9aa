package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects classify maps; a null map, or one with any size other than five, loads nothing.
 */
class ClassifyCollector(
    private val vm: CameraVM
) : FlowCollector<Map<Int, CameraClassifyList>?> {
    override suspend fun emit(map: Map<Int, CameraClassifyList>?) {
        // once all five classify lists are present, load the material of each list's first item
        if (map != null && map.size == 5) {
            for ((_, value) in map) {
                // Empty lists are skipped so first() cannot throw.
                if (!value.isEmpty()) {
                    vm.loadMaterial(value.first().id)
                }
            }
        }
    }
}
