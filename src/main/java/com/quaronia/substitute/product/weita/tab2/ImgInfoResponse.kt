/*
 * Keep-annotated holder of an image URL and name, both defaulting to empty.
 */
package com.quaronia.substitute.product.weita.tab2

import androidx.annotation.Keep

@Keep
data class ImgInfoResponse(
    val imgUrl: String = "",
    val imgName: String = ""
)
