/*
 * One page of the user's collected templates along with the total count. templateId in each entry
 * defaults to an empty string, never null. total is a var, so it can be changed after parsing.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class CollectListResponse(
    var total: Int = 0,
    val list: List<CollectBean> = emptyList()
) {
    @Keep
    data class CollectBean(
        val id: String? = null,
        val templateId: String = "",
        val templateType: Int = 0,
        val videoType: Int = 0,
        val coverUrl: String? = null,
        val videoUrl: String? = null,
        val uiJsonUrl: String? = null,
        val extraJsonUrl: String? = null,
        val name: String? = null,
        val templateLockType: Int = 0
    )
}
