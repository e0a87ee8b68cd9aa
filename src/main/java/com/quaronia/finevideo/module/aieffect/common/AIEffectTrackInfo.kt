/*
 * Immutable, Serializable record of a lock type, template type and material display value.
 */
package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

data class AIEffectTrackInfo(
    val lockType: Int,
    val templateType: String,
    val materialShow: String,
) : Serializable
