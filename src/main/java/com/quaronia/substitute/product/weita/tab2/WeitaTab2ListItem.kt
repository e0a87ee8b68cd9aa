/*
 * Holds a category id and its image list, which is empty by default.
 */
package com.quaronia.substitute.product.weita.tab2

import androidx.annotation.Keep

@Keep
data class WeitaTab2ListItem(
    val cid: Long,
    val gifImg: List<ImgInfoResponse> = listOf()
) {

}
