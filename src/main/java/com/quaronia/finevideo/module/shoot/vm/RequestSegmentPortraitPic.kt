/*
 * Reads an image file and sends it, Base64 encoded without line breaks, in a portrait segmentation
 * request. A returned Base64 image is saved through saveFileFromBase64, and the saved path is
 * posted to segmentPortraitPicResultLiveData. An error is logged, passed to handleVisualError and
 * hides the matting status dialog.
 */
package com.quaronia.finevideo.module.shoot.vm

import android.util.Base64
import com.blankj.utilcode.util.FileUtils
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import unnamed.LogUtil
import kotlin.io.readBytes

suspend fun CameraVM.requestSegmentPortraitPic(filePath: String) {
    //获取原图片文件
    val file = FileUtils.getFileByPath(filePath)
    val base64Str =
        Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    val visualResponse =
        TCNetHelper.detectSegmentPortraitPic(
            base64Str
        )
    val segmentResult = visualResponse.response
    val picUrl = segmentResult.resultImage
    val visualError = segmentResult.error
    // When the response carries neither an image nor an error, nothing is posted.
    if (picUrl != null) {
        //获取到特效图图片
        val effectPicFilePath: String = saveFileFromBase64(picUrl)
        segmentPortraitPicResultLiveData.postValue(effectPicFilePath)
    } else if (visualError != null) {
        //获取特效图失败
        LogUtil.e(TAG, "请求错误, code = ${visualError.code}, msg = ${visualError.message}")
        handleVisualError(visualError)
        isMattingStatusDialogShow.postValue(false)
    }
}
