/*
 * Builds serializable tracking records for a template from several source models through companion
 * factories. Each record holds a lock type, a type label, a template string, an id and
 * materialShow. Every factory copies the lock type from its source and leaves materialShow null.
 * The factories differ in how the type label and the template string are filled. Null ids become
 * empty strings through orEmpty(), and templateType is the only field that can be reassigned after
 * construction.
 */
package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/**
 * AI特效埋点
 */
data class VideoEffectTrackInfo(
    val lockType: Int,
    var templateType:String,
    val template:String,
    val templateId:String,
    val materialShow: String?
)  : Serializable{
    companion object {
        /**
         * A templateType of 3 gives "AI图片换脸", and any other value gives "AI视频换脸". The template
         * string joins the category and the name with "-", so category "Hot" and name "Cat" give
         * "Hot-Cat".
         */
        fun fromVideoItem(videoItem: VideoItem,categoryName:String):VideoEffectTrackInfo{
            return VideoEffectTrackInfo(
                lockType = videoItem.templateLockType,
                templateType = if (videoItem.templateType == 3) {
                    "AI图片换脸"
                } else {
                    "AI视频换脸"
                },
                template = categoryName + "-" + videoItem.name,
                templateId = videoItem.id.orEmpty(),
                materialShow = null
            )
        }
        /**
         * The label comes from the isFaceTemplate flag and not from the item: true gives "AI换脸",
         * false gives "特效".
         */
        fun fromCollectBean(videoItem: CollectListResponse.CollectBean, categoryName:String,isFaceTemplate:Boolean): VideoEffectTrackInfo {
            return VideoEffectTrackInfo(
                lockType = videoItem.templateLockType,
                templateType = if(isFaceTemplate){"AI换脸"}else{"特效"},
                template = categoryName+"-"+videoItem.name,
                templateId = videoItem.id.orEmpty(),
                materialShow = null
            )
        }

        /**
         * The caller's templateType string is stored as given.
         */
        fun fromVideoItemWithType(videoItem: VideoItem,categoryName: String,templateType:String):VideoEffectTrackInfo{
            return VideoEffectTrackInfo(
                lockType = videoItem.templateLockType,
                templateType = templateType,
                template = categoryName + "-" + videoItem.name,
                templateId = videoItem.id.orEmpty(),
                materialShow = null
            )
        }
        /**
         * Only the lock type and the type label carry over. Template and templateId are set to
         * empty strings.
         */
        fun fromAiEffectTrackInfo(aiEffectTrackInfo: AIEffectTrackInfo):VideoEffectTrackInfo{
            return VideoEffectTrackInfo(
                lockType = aiEffectTrackInfo.lockType,
                templateType = aiEffectTrackInfo.templateType,
                template = "",
                templateId = "",
                materialShow = null
            )
        }

        /**
         * The label is resolved from actionType by getActionName. The template is the item's name
         * alone, with no category prefix.
         */
        fun fromClassifyInfoItem(aiEffectTrackInfo: AIEffectClassifyInfoItem):VideoEffectTrackInfo{
            return VideoEffectTrackInfo(
                lockType = aiEffectTrackInfo.lockType,
                templateType = AIEffectCommonViewModel.getActionName(aiEffectTrackInfo.actionType),
                template = aiEffectTrackInfo.name,
                templateId = aiEffectTrackInfo.id.orEmpty(),
                materialShow = null
            )
        }
    }
}
