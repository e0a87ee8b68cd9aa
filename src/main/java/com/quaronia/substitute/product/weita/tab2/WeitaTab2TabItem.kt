package com.quaronia.substitute.product.weita.tab2

import androidx.annotation.Keep

@Keep
data class WeitaTab2TabItem(
    val cid: Long,
    val cname: String?
) {

}
