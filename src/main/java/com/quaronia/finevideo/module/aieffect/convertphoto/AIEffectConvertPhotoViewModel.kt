/*
 * Sets up the common AI effect view model for photo repair. It uses action type 4, a Chinese
 * failure message, JPEG output and "ConvertPhoto" as the app name. The conversion itself is a
 * single call through VolcNetHelper.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper

class AIEffectConvertPhotoViewModel : AIEffectCommonViewModel() {

    companion object {
        private const val modeName = "ConvertPhoto"
    }

    override fun getActionType(): Int {
        return 4
    }

    override fun getDefaultErrorMsg(): String {
        return "修复失败,请稍后重试~"
    }

    override fun getSaveFileExtension(): String {
        return ".jpg"
    }

    override fun getAppName(): String {
        return modeName
    }

    /**
     * The first argument, 4, matches getActionType.
     */
    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(4, "", "", "", "-1", "", 0, "原图", 0, 21)
    }

    /**
     * targetItem is not used, so every selected item sends the same Base64 image. The method
     * returns the response's image, which may be null.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String? {
        return VolcNetHelper.requestConvertPhoto(originImgBase64).image
    }

    override fun getLogTag(): String {
        return "AIEffectConvertPhotoViewModel"
    }
}
