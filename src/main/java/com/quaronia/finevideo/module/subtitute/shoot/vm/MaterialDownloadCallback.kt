/*
 * On a successful material download, stores the list under its key in the shared materialMap and
 * republishes the map. It then hides loading, refreshes the VM and records a tracking event.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import unnamed.EventTracker
import unnamed.ResultConsumer

class MaterialDownloadCallback(val vm: SubCameraVM, val key: String) :
    ResultConsumer<HttpResultList<VideoListResponse>>() {
    override fun onSuccess(data: HttpResultList<VideoListResponse>) {
        vm.materialMap[key] = data.data
        vm.updateMaterials(vm.materialMap)
        vm.updateUiState(showLoadingFlag = false)
        vm.refresh()
        EventTracker.trackCustomEvent("相机模块特效素材下载成功",EventTracker.getCurrentTrackInfo())
    }
}
