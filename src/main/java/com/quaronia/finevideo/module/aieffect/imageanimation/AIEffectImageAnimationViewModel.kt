/*
 * Turns the cached original image into an animated mp4 through VolcNetHelper and publishes the
 * result. requestConvert starts a network scope, turns loading on, and gets base64 video from
 * convertImage. If the shared request scope is still active, it caches the video under the item's
 * classifyUrl, writes it to an .mp4 cache file, posts it to resultData and selects the item.
 * Errors go to handleVolcError, and finally always clears loading.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper
import kotlinx.coroutines.isActive
import unnamed.Logger

/**
 * 图片动画效果的VM，结果为 mp4 视频
 */
class AIEffectImageAnimationViewModel : AIEffectCommonViewModel() {

    companion object {
        private const val TYPE_NAME = "ImageAnimation"
        private const val SUCCESS_CODE = "0"
    }

    override fun getAppName(): String {
        return TYPE_NAME
    }

    override val tag = "AIEffectImageAnimationViewModel"
    var resultUrl = ""
    override fun getSaveFileExtension(): String {
        return ".mp4"
    }

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife {
            setLoading(true)
            // The "-1" cache entry is passed as the source image, and convertImage reads that same
            // key again. A null video response throws at !! and ends up in the catch block.
            val result = convertImage(getCachedResult("-1"),targetItem)!!

            val job = getRequestScope()
            // The check uses the scope from getRequestScope, not this coroutine. When that scope
            // is null or inactive, the result is dropped before caching, and finally still clears
            // loading.
            if (job?.isActive != true) {
                Logger.w("devtest","convertingJob?.isActive  = false, 任务被取消, 不再执行结果回调")
                return@scopeNetLife
            }
            cacheResult(targetItem.classifyUrl, result)

            // resultUrl keeps the path of the written file, while resultData gets the raw base64
            // string.
            resultUrl = writeBase64ToCache(fileExtension = ".mp4", base64Str = result)
            resultData.postValue(result)

            // 选中当前风格
            selectItem(targetItem)

            onConvertFinished(true)
        }.catch {
            handleVolcError(it)
        }.finally {
            setLoading(false)
        }


    override suspend fun convertImage(originImgBase64: String,targetItem: AIEffectClassifyInfoItem): String? {
        val oriUrlOrBase64 = getCachedResult("-1")

        // 请求图片动画
        val response = VolcNetHelper.requestImageAnimationPhoto(
            oriUrlOrBase64,
            1
        )
        // The result is null when the response carries no video.
        return response.video
    }

    fun isSuccess(result: String): Boolean {
        return getCachedResult("0") == result
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(5, "", "", "", "-1", "", 0, "原图", 0, 21)
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getActionType(): Int {
        return 5
    }

    // The property forms AIEffectImageAnimationEditActivity uses
    @get:JvmName("loadingValue")
    val isLoading: Boolean get() = isLoading()
    /**
     * These JvmName overrides keep the property getters from clashing on the JVM with the
     * isLoading(), canSave() and getActionType() methods they call.
     */
    @get:JvmName("canSaveValue")
    val canSave: Boolean get() = canSave()
    @get:JvmName("actionTypeValue")
    val actionType: Int get() = getActionType()
}
