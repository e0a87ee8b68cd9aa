/*
 * Immutable data holder of five integer values; @Keep preserves the class under code shrinking.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

@Keep
data class ABValueResponse(
    val changeHairAbValue: Int,
    val subscriptionAbValue: Int,
    val appRoleStyleAb: Int,
    val subscriptionStyleAb: Int,
    val messageStreamAbValue: Int,
)
