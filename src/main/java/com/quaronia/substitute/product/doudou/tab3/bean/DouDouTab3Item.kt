/*
 * Holds one list entry; @Keep stops code shrinking from removing or renaming it.
 */
package com.quaronia.substitute.product.doudou.tab3.bean

import androidx.annotation.Keep

@Keep
data class DouDouTab3Item(
    val actionType: Int,
    val bgUrl: String?,
    val bgUrlSmall: String?,
    val cid: String?,
    val name: String?,
    val type: Int
)
