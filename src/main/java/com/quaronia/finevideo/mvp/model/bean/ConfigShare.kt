/*
 * Share settings: link, title, picture and description in info, plus config strings, all with
 * non-null defaults.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class ConfigShare(val info: Info = Info(), val config: List<String> = emptyList()) {
    @Keep
    data class Info(
        val url: String = "",
        val title: String = "",
        val picUrl: String = "",
        val desc: String = ""
    )
}
