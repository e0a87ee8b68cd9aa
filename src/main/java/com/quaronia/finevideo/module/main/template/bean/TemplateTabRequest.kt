/*
 * Request body that adds a filterStatu field, 1 by default, to BaseRequestData.
 */
package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
class TemplateTabRequest(
    private val filterStatu :Int = 1
)
    :BaseRequestData()
