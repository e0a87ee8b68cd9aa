package com.quaronia.finevideo.module.aieffect.hairstyle.bean

import androidx.annotation.Keep

/**
 * The redirectJson of a hair style effect: which template and classify it opens.
 */
@Keep
data class AIEffectHairStyleExtraInfo(
    val templateId: String? = null,
    val classifyId: String? = null
)
