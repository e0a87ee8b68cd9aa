/*
 * Loads a photo studio video list from an IO coroutine tied to the view model.
 * VideoListResultCallback posts the flattened VideoItem list to videoList and rebuilds
 * templateItems as VideoTemplateItem copies.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplatePhotoStudioListVM :ViewModel(){
    val videoList = MutableLiveData<List<VideoItem>>()
    var classId = ""
    /**
     * Only this class can replace the list, but the callback clears and refills its contents in
     * place.
     */
    var templateItems  = ArrayList<VideoTemplateItem>()
         protected set

    fun loadVideoList(id: String, refresh: Boolean = false) =
        viewModelScope.launch(Dispatchers.IO) {
            // refresh becomes 1 in the request's last argument, or 0 otherwise; the other
            // arguments are fixed.
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/list",
                VideoListRequest(1, 100, id, false, if (refresh) 1 else 0),
                VideoListResultCallback(this@TemplatePhotoStudioListVM),
                consumer = {
                    videoList.postValue(emptyList())
                }
            )
        }


}
