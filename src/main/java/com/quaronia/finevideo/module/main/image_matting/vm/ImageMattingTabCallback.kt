/*
 * Handles a successful tab-list response. It posts the tabs, stores them for id lookup, refills
 * the name list and replays a tab selection that arrived earlier, then caches the list as JSON
 * through ABTestHelper; serialization errors are only printed.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.google.gson.Gson
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ABTestHelper
import unnamed.ResultConsumer

class ImageMattingTabCallback(
    private val viewModel: ImageMattingVM
) : ResultConsumer<HttpResult<ImageMattingTabResponse>>() {
    override fun onSuccess(data: HttpResult<ImageMattingTabResponse>) {
        viewModel.getTabItems().postValue(data.data)
        // Stored before handlePendingTabEvent runs, because selectTab parks the event again while
        // tabResponse is still null.
        viewModel.setTabResponse(data.data)

        viewModel.getTabNames().apply {
            clear()
            addAll(data.data.map { it.name })
        }
        viewModel.handlePendingTabEvent()  // 处理待处理的事件
        try {
            val tabItemsType = ImageMattingTabListTypeToken().type
            val tabItemsJson = Gson().toJson(data.data, tabItemsType)
            ABTestHelper.putString("imageMattingTabList",tabItemsJson)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
