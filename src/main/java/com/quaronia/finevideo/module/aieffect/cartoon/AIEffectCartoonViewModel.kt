/*
 * Cartoon variant of the common AI-effect view model. It fixes the action type, app name and
 * ".jpg" save extension. It turns the selected item's classify code into a style name, then sends
 * that name and the Base64 source image to the cartoon request. The converted image is read from
 * the response's image field.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper

class AIEffectCartoonViewModel : AIEffectCommonViewModel() {
    override val tag: String = "AIEffectCartoonViewModel"

    override fun getActionType(): Int = 1

    override fun getAppName(): String = "Cartoon"

    override fun getSaveFileExtension(): String = ".jpg"

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        // The result is the response's image field, returned as-is to the common view model.
        return VolcNetHelper.requestJPCartoon(
            getModelPath(targetItem.classifyUrl),
            originImgBase64
        ).image
    }

    // Maps the classify code to the cartoon style name sent with the request
    private fun getModelPath(classifyUrl: String): String {
        // For example, classify code "3" yields "classic_cartoon". Any code outside the five
        // constants, including the default item's "-1", yields an empty style name.
        return when (classifyUrl) {
            CODE_TC_CARTOON -> "tccartoon"
            CODE_CLASSIC_CARTOON -> "classic_cartoon"
            CODE_JP_CARTOON -> "jpcartoon"
            CODE_HK_CARTOON -> "hkcartoon"
            CODE_JP_CARTOON_HEAD -> "jpcartoon_head"
            else -> ""
        }
    }

    // First list entry, showing the unconverted original image
    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        // The fifth argument, "-1", is the classify code, and it matches none of the cartoon
        // codes.
        return AIEffectClassifyInfoItem(
            1,
            "",
            "",
            "",
            "-1",
            "",
            0,
            "\u539f\u56fe",
            0,
            21
        )
    }

    companion object {
        private const val MODULE_NAME = "Cartoon"
        /**
         * These codes are compared against an item's classifyUrl in getModelPath.
         */
        private const val CODE_TC_CARTOON = "4"
        private const val CODE_CLASSIC_CARTOON = "3"
        private const val CODE_JP_CARTOON = "1"
        private const val CODE_HK_CARTOON = "2"
        private const val CODE_JP_CARTOON_HEAD = "0"
    }
}
