/*
 * Stores the mask-info payload on the view model, where getMaskInfo reads it; unlike the list
 * callbacks, nothing is posted to observers.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.MaskInfoResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

class MaskInfoCallback(
    private val viewModel: ImageMattingVM,
) : ResultConsumer<HttpResult<MaskInfoResponse>>() {
    override fun onSuccess(data: HttpResult<MaskInfoResponse>) {
        viewModel.setMaskInfo(data.data)
    }
}
