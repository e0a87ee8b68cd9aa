/*
 * Receives a successful top-configuration response and posts its data to the view model's
 * topItems; failures go through the error lambda in fetchTopList.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

/**
 * 顶部配置回调类
 */
class ImageMattingTopCallback(
    private val viewModel: ImageMattingVM,
) : ResultConsumer<HttpResult<ImageMattingOptionResponse>>() {
    override fun onSuccess(data: HttpResult<ImageMattingOptionResponse>) {
        viewModel.getTopItems().postValue(data.data)
    }
}
