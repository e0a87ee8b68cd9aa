/*
 * Stores a successful material list under its key in the view model's materialMap and publishes
 * the map. It then clears the loading state, calls onMaterialLoaded and sends a tracking event.
 */
package com.quaronia.finevideo.module.shoot.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import unnamed.HttpCallback
import unnamed.TrackHelper

class MaterialCallback(
    private val vm: CameraVM,
    private val key: String
) : HttpCallback<HttpResultList<VideoListResponse>>() {
    override fun onSuccess(data: HttpResultList<VideoListResponse>) {
        vm.materialMap[key] = data.data
        vm.updateMaterialMap(vm.materialMap)
        vm.updateState(isLoading = false)
        vm.onMaterialLoaded()
        TrackHelper.trackEvent("相机模块特效素材下载成功", TrackHelper.currentTrackInfo)
    }
}
