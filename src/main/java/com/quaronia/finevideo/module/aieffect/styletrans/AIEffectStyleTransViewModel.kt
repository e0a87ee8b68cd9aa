/*
 * Supplies the style-transfer settings to the common AI effect view model (action type, default
 * item, .jpg save extension, log tag and app name) and performs the conversion request.
 * requestConvert runs on the IO dispatcher. It records the start time, turns loading on and reads
 * the original image cached under "-1". It then asks the service for the style named by the item's
 * classifyUrl, and either caches and posts the returned image or reports the error. Loading is
 * switched off in finally whatever the outcome.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

import unnamed.AppBDServiceProvider
import unnamed.Logger2

/**
 * Description: 智能画风-ViewModel
 */
class AIEffectStyleTransViewModel : AIEffectCommonViewModel() {
    override val tag = "AIEffectStyleTransViewModel"

    override fun getActionType(): Int {
        return 9
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(9, "", "", "", "-1", "", 0, "\u539f\u56fe", 0, 21)
    }

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        return ""
    }

    override fun getSaveFileExtension(): String {
        return ".jpg"
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getAppName(): String {
        return STYLE_TRANS_NAME
    }

    /**
     * Any exception goes to handleTCError, including a NullPointerException from either !! when
     * the service or the response is null. finally then clears loading.
     */
    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            Logger2.debug(getLogTag(), "开始请求接口")
            setRequestTime(System.currentTimeMillis())
            setLoading(true)
            val originImgBase64 = getCachedResult("-1")
            val bdApiService = AppBDServiceProvider.getService()!!
            // The item's classifyUrl holds the style code and is turned into a style name for the
            // call, e.g. "3" becomes "warm".
            val commonResponse = bdApiService.recognizeImage(originImgBase64, targetItem.classifyUrl.toDetectCode())!!
            // A missing or inactive request scope means the task was cancelled
            if (requestScope?.isActive != true) {
                Logger2.warn(getLogTag(), "任务被取消, 不再执行结果回调")
                // Returning here skips caching and posting, but finally still resets loading.
                return@scopeNetLife
            }
            val retImg = commonResponse.image
            if (retImg != null) {
                Logger2.debug(getLogTag(), "成功返回结果, name = ${targetItem.name}")
                // 缓存结果
                cacheResult(targetItem.classifyUrl, retImg)
                // postValue is used because this block runs on an IO thread. Selecting the item
                // and the success notice follow the posted result.
                resultData.postValue(retImg)
                selectItem(targetItem)
                notifyConvertResult(true)
            } else {
                // Null fields become empty text, so a response with only error_code 1 yields
                // "errorCode = 1, errorMsg = , log_id = ".
                val errorInfo =
                    "errorCode = ${commonResponse.error_code ?: ""}, errorMsg = ${commonResponse.error_msg ?: ""}, log_id = ${commonResponse.log_id ?: ""}"
                handleErrorMsg(errorInfo)
            }
        }.catch { throwable ->
            handleTCError(throwable)
        }.finally {
            setLoading(false)
        }
    }

    /**
     * code -> style name
     */
    private fun String.toDetectCode(): String {
        // Unknown codes, including "-1", fall back to "cartoon", the same style as code "0".
        return when (this) {
            PENCIL_SKETCH_CODE -> "pencil"
            COLOR_PENCIL_SKETCH_CODE -> "color_pencil"
            WARM_PAINTING_CODE -> "warm"
            DIANMO_CUBIST_PAINTING_CODE -> "wave"
            LAVENDER_PAINTING_CODE -> "lavender"
            MONONOKE_PRINCESS_CODE -> "mononoke"
            THE_SCREAM_CODE -> "scream"
            CARTOON_CODE -> "cartoon"
            GOTHIC_PRINCESS_CODE -> "gothic"
            else -> "cartoon"
        }
    }

    companion object {
        private const val STYLE_TRANS_NAME = "StyleTrans"

        /**
         * These codes are compared against an item's classifyUrl in toDetectCode.
         */
        private const val PENCIL_SKETCH_CODE = "1" // 铅笔画
        private const val COLOR_PENCIL_SKETCH_CODE = "2" // 彩色铅笔
        private const val WARM_PAINTING_CODE = "3" // 暖色
        private const val DIANMO_CUBIST_PAINTING_CODE = "4" // 波浪
        private const val LAVENDER_PAINTING_CODE = "5" // 薰衣草
        private const val MONONOKE_PRINCESS_CODE = "6" // 幽灵公主
        private const val THE_SCREAM_CODE = "7" // 呐喊
        private const val CARTOON_CODE = "0" // 卡通
        private const val GOTHIC_PRINCESS_CODE = "8" // 哥特
    }
}
