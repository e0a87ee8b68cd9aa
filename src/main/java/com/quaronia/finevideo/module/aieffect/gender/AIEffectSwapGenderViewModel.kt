/*
 * Gender swap effect: the selected item's classifyUrl is read as an integer gender and sent with
 * the image to TCNetHelper under the action "SwapGenderPic".
 */
package com.quaronia.finevideo.module.aieffect.gender

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper

/**
 * 异性的你：classifyUrl 是目标性别，经腾讯云 SwapGenderPic 转换。
 */
class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {

    /**
     * Same value as the first argument of the default item.
     */
    override fun getActionType(): Int = 6

    override fun getAppName(): String = "SwapGender"

    override fun getSaveFileExtension(): String = ".jpg"

    override fun createDefaultItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(6, "", "", "", "-1", "", 0, "原图", 0, 21)

    /**
     * A non-numeric classifyUrl makes toInt throw; a missing response or result image becomes an
     * empty string.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String =
        TCNetHelper.requestSwapGender(
            "SwapGenderPic",
            requestBodyJson = TCNetHelper.buildSwapGenderBody(originImgBase64, targetItem.classifyUrl.toInt())
        )?.response?.resultImage ?: ""
}
