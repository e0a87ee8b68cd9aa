/*
 * Turns a successful material search into a search result for the camera view model. It clears the
 * loading flag, wraps the returned items in a one-group VideoListResponse, sets the classify index
 * to -2, and emits the result on searchResultFlow tagged with the constructor's effect type.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.launch
import unnamed.EffectType
import unnamed.ResultConsumer
import unnamed.SearchResult

class SearchMaterialsCallback(
    private val viewModel: SubCameraVM, private val funcState: EffectType
    ) : ResultConsumer<HttpResultList<List<VideoItem>>>() {
    override fun onSuccess(data: HttpResultList<List<VideoItem>>) {
        viewModel.updateUiState(isLoading = false)
        viewModel.viewModelScope.launch {
            val videoListResponse = VideoListResponse()
            val videoList = mutableListOf<VideoListResponse.Videos>()
            // All returned items go into a single Videos group, so the emitted response holds
            // exactly one group whatever the search returned.
            val videos = VideoListResponse.Videos().apply {
                videoTemplates = data.data
            }
            videoList.add(videos)
            videoListResponse.videos = videoList
            viewModel.updateCurClassifyIndex(-2)
            viewModel.searchResultFlow.emit(SearchResult(funcState, videoListResponse))
        }

    }

}
