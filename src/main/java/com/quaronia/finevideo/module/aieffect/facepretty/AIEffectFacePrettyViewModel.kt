/*
 * Sets up the common AI effect view model for face beauty. It uses action type 2, a generic
 * Chinese failure message, JPEG output and "FacePretty" as the app name. The conversion is one
 * VolcNetHelper request.
 */
package com.quaronia.finevideo.module.aieffect.facepretty

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper

class AIEffectFacePrettyViewModel : AIEffectCommonViewModel() {

    companion object {
        private const val modeName = "FacePretty"
    }

    override fun getActionType(): Int {
        return 2
    }

    override fun getDefaultErrorMsg(): String {
        return "操作失败,请稍后重试~"
    }

    override fun getSaveFileExtension(): String {
        return ".jpg"
    }

    override fun getAppName(): String {
        return modeName
    }

    /**
     * The first argument, 2, matches getActionType.
     */
    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(2, "", "", "", "-1", "", 0, "原图", 0, 21)
    }

    /**
     * targetItem is ignored, so each item sends the same Base64 image. The method returns the
     * response's image, which may be null.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String? {
        return VolcNetHelper.requestFacePretty(originImgBase64).image
    }

    override fun getLogTag(): String {
        return "AIEffectFacePrettyViewModel"
    }
}
