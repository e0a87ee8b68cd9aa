/*
 * Receives a successful center-configuration response and posts its data to the view model's
 * centerItems; failures are handled by the error lambda passed in fetchBannerList instead.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

/**
 * 运营中位配置回调类
 */
class ImageMattingCenterCallback(
    private val viewModel: ImageMattingVM,
) : ResultConsumer<HttpResult<ImageMattingOptionResponse>>() {
    override fun onSuccess(data: HttpResult<ImageMattingOptionResponse>) {
        viewModel.getCenterItems().postValue(data.data)
    }
}
