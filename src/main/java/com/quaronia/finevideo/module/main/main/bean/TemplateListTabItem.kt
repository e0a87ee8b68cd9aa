package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * The redirect of a list item that opens a template tab.
 */
@Keep
data class TemplateListTabItem(
    val tabId: Int = 0,
    val classifyId: String? = null
)
