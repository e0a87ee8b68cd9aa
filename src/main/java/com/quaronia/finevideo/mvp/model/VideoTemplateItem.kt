/*
 * A serializable template record for the detail pager. exchangeByVideoItem fills it field by field
 * from a list VideoItem, copying the id, name, cover, lock and type fields and leaving the rest of
 * VideoItem behind.
 */
package com.quaronia.finevideo.mvp.model

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/**
 * A template as the detail pager keeps it, taken over from a list's VideoItem.
 */
@Keep
class VideoTemplateItem : Serializable {
    var templateId: String = ""
    var templateName: String? = null
    var coverUrl: String? = null
    var templateLockType: Int = 0
    var templateType: Int = 0
    var videoType: Int = 0
    var isAdItemType: Boolean = false
    var itemType: Int = 0

    fun exchangeByVideoItem(item: VideoItem) {
        templateId = item.id ?: ""
        templateName = item.name
        coverUrl = item.coverUrl
        templateLockType = item.templateLockType
        templateType = item.templateType
        videoType = item.videoType
        isAdItemType = item.isAdItemType
        // item.itemType calls VideoItem.getItemType, so this receives the JSON itemType.
        itemType = item.itemType
    }
}
