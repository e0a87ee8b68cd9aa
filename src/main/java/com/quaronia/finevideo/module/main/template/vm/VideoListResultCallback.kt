/*
 * Success handler for the video list request. It flattens each video's videoTemplates into one
 * list for videoList and converts every entry into a VideoTemplateItem stored in templateItems.
 */
package com.quaronia.finevideo.module.main.template.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ResultConsumer

class  VideoListResultCallback(
    private val vm: TemplatePhotoStudioListVM
) : ResultConsumer<HttpResultList<VideoListResponse>>() {
    override fun onSuccess(data: HttpResultList<VideoListResponse>) {
        vm.templateItems.clear()
        val dataList = ArrayList<VideoItem>()
        // For videos holding 2, no and 3 templates, both lists end with 5 entries in the same
        // order.
        data.data.videos.forEach {
            if(!it.videoTemplates.isNullOrEmpty()){
                dataList.addAll(it.videoTemplates)
            }
            it.videoTemplates?.forEach {videoTemplateItem->
                val videoItem = VideoTemplateItem()
                videoItem.exchangeByVideoItem(videoTemplateItem)
                vm.templateItems.add(videoItem)
            }
        }
        vm.videoList.postValue(dataList)
    }

}
