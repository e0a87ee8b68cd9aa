/*
 * The agreement part of a VIP plan item. It is Serializable so it can travel inside that item.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AgreementDto(
    val firstPurchaseStr: String? = null,
    val signRenewStr: String? = null,
    val url: String? = null
) : Serializable
