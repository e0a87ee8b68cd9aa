/*
 * Category tab entry: an id and a nullable name used as the tab label.
 */
package com.quaronia.substitute.product.weita.tab2

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WeitaTab2TabItem(
    val cid: Long,
    val cname: String?
) : Serializable {

}
