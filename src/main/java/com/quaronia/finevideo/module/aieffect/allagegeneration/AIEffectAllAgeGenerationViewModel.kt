/*
 * Age change effect whose target age is the selected item's classifyUrl, read as an integer and
 * sent through VolcNetHelper.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper

/**
 * 年龄变换：classifyUrl 是目标年龄，经 Volcengine AllAgeGeneration 转换。
 */
class AIEffectAllAgeGenerationViewModel : AIEffectCommonViewModel() {

    /**
     * Same value as the first argument of createDefaultItem below.
     */
    override fun getActionType(): Int = 3

    override fun getAppName(): String = "AllAgeGeneration"

    override fun getSaveFileExtension(): String = ".jpg"

    override fun createDefaultItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(3, "", "", "", "-1", "", 0, "原图", 0, 21)

    /**
     * A non-numeric classifyUrl makes toInt throw; a null response yields an empty string.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String =
        VolcNetHelper.requestAllAgeGeneration(originImgBase64, targetItem.classifyUrl.toInt())?.image ?: ""
}
