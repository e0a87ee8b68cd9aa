/*
 * Encodes an image file as base64 and sends it for portrait segmentation. On success it saves the
 * returned image as a jpg and posts the file's path to durationLiveData.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import android.util.Base64
import com.blankj.utilcode.util.FileUtils
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import unnamed.AppLogger

//相机页抠图使用此接口
internal suspend fun SubCameraVM.requestSegmentPortraitPic(filePath: String) {
    val imageBase64 = Base64.encodeToString(FileUtils.getFileByPath(filePath).readBytes(), Base64.NO_WRAP)
    val body = TCNetHelper.detectSegmentPortraitPic(imageBase64)
    val responseData = body.response
    val resultImage = responseData.resultImage
    val error = responseData.error
    when {
        // A result wins over an error. If both are null, nothing is posted and loading is left
        // unchanged. If the save fails, an empty path is posted.
        resultImage != null -> {
            durationLiveData.postValue(resultImage.saveFileFromBase64())
        }

        error != null -> {
            AppLogger.error(
                TAG,
                "请求错误, code = ${error.code}, msg = ${error.message}"
            )
            handleVisualError(error)
            loadingLiveData.postValue(false)
        }
    }

}
