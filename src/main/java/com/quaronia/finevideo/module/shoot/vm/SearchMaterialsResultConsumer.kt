/*
 * Handles a successful materials search. It hides the tip dialog, then launches a coroutine on the
 * view model's scope. The coroutine wraps the returned video items as one template group and emits
 * that group together with the effect type.
 */
package com.quaronia.finevideo.module.shoot.vm

import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.launch
import unnamed.EffectType
import unnamed.ResultConsumer

class SearchMaterialsResultConsumer(
    private val vm: CameraVM,
    private val funcState: EffectType
) : ResultConsumer<HttpResultList<List<VideoItem>>>() {
    override fun onSuccess(data: HttpResultList<List<VideoItem>>) {
        vm.updateViewState(showTipDialog = false)
        vm.viewModelScope.launch {
            // Wrap the search results as a single group of templates
            val response = VideoListResponse()
            val list = arrayListOf<VideoListResponse.Videos?>()
            val subList = VideoListResponse.Videos()
            subList.videoTemplates = data.data
            list.add(subList)
            response.videos = list
            vm.setSelectedIndex(-2)
            // The pair carries funcState so that collectors can tell which effect type the results
            // belong to.
            vm.searchMaterialsFlow.emit(Pair(funcState, response))
        }
    }
}
