/*
 * Stores a successful effects-list result and its category names on VideoShowVM, publishes it to
 * observers, then replays any tab selection queued before the data arrived.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

class VideoShowListCallback(private val vm: VideoShowVM) : ResultConsumer<HttpResult<SpecialEffectsResponse>>() {
    override fun accept(httpResult: HttpResult<SpecialEffectsResponse>) {
        vm.effectsResponse = httpResult.data
        vm.classifyNames = vm.effectsResponse?.classifyList
            ?.mapTo(ArrayList(10)) { it.name }
            .orEmpty()
        vm.effectsLiveData.postValue(httpResult.data)
        // Runs after effectsResponse is set, so selectTab can resolve the queued tab id.
        vm.dispatchPendingEvent()
    }
}
