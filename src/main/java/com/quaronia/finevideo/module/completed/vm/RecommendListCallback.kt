/*
 * Turns the recommendation response into the view model's lists, then reports through
 * resultLiveData whether any items were collected.
 */
package com.quaronia.finevideo.module.completed.vm

import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

class RecommendListCallback(val vm: CompletedVM) :
    ResultConsumer<HttpResult<RecommendVideoResponse>>() {
    override fun onSuccess(data: HttpResult<RecommendVideoResponse>) {
        // Entries without templates are skipped. The lists are cleared for each entry that has
        // templates, so only the last such entry's items remain: entries with 3 and 5 templates
        // leave 5.
        if (data.data.videos.isNotEmpty()) {
            data.data.videos.forEach {
                if (it.videoTemplates.isNullOrEmpty()) {
                    return@forEach
                }
                vm.videoItems.clear()
                vm.videoTemplates.clear()
                it.videoTemplates.forEach { item ->
                    vm.videoItems.add(item)
                    // Only non-ad items of type 1 or 3 become VideoTemplateItem, while videoItems
                    // keeps every item.
                    if ((item.isAdItemType).not()
                        && (item.itemType == 1 || item.itemType == 3)
                    ) {
                        vm.videoTemplates.add(VideoTemplateItem().also { vti ->
                            vti.exchangeByVideoItem(item)
                        })
                    }
                }
            }
        }
        // postValue can be called from any thread. When the response has no videos, the flag
        // reflects whatever videoItems already held.
        vm.resultLiveData
            .postValue(vm.videoItems.isNotEmpty())
    }
}
