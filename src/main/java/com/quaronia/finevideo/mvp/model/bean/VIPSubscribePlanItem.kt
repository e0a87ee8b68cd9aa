package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One VIP plan; commodityProperty "TYPE_AUTO_RENEWAL" marks an auto-renewing one.
 */
@Keep
data class VIPSubscribePlanItem(
    val commodityId: String = "",
    val commodityName: String = "",
    val commodityProperty: String = "",
    val unitPrice: Double = 0.0,
    val payChannel: List<PayChannel> = emptyList(),
    val agreementDto: AgreementDto? = null,
    val showDoc: String? = null,
    val specialTag: Int = 0,
    val showTotalAmountStr: String? = null,
    val showDayAmountStr: String? = null,
    val deductionMoney: String? = null,
    val complianceCopywrite: String = "",
    val buttonText: String? = null,
    val configJson: String? = null
) : Serializable
