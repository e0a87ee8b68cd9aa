/*
 * Top-level wrappers that let SubCameraVM's helper files run its private steps. Each one forwards
 * to a same-package extension through an import alias. The last two publish map copies to the view
 * model's flows.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import unnamed.EffectType
import com.quaronia.finevideo.module.subtitute.shoot.vm.getClassifies as loadClassifies
import com.quaronia.finevideo.module.subtitute.shoot.vm.removeApplyingEffect as removeApplying
import com.quaronia.finevideo.module.subtitute.shoot.vm.requestSegmentPortraitPic as segmentPortraitPic

// The work SubCameraVM hands to its helper files (the members of the same names are private)

internal fun getClassifiesTask(actionType: Int, vm: SubCameraVM) = vm.loadClassifies(actionType)

internal suspend fun removeApplyingEffectTask(type: EffectType?, vm: SubCameraVM) = vm.removeApplying(type)

internal suspend fun requestSegmentPortraitPicTask(filePath: String, vm: SubCameraVM) = vm.segmentPortraitPic(filePath)

internal fun saveFileFromBase64Task(base64: String): String = base64.saveFileFromBase64()

internal suspend fun downloadVideoToCacheTask(url: String, callback: (String) -> Unit) = downloadVideoToCache(url, callback)

/**
 * A HashMap copy is emitted so later changes to the caller's map do not reach what the flow's
 * collectors hold; updateMaterialTask below does the same.
 */
internal suspend fun updateClassifyListTask(classifyMap: Map<Int, CameraClassifyList>, vm: SubCameraVM) =
    vm.classifyMapFlow.emit(HashMap(classifyMap))

internal suspend fun updateMaterialTask(materials: Map<String, VideoListResponse>, vm: SubCameraVM) =
    vm.materialMapFlow.emit(HashMap(materials))
