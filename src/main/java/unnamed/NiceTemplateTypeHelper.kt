/*
 * Maps a template and video type pair to a NiceTemplateType through VideoTypeChecker. The video
 * check runs first, so (1, 2) gives VIDEO_SX, (3, 2) gives IMAGE_TC_MATTING and (0, 0) gives
 * UNKNOWN.
 */
package unnamed

import com.quaronia.finevideo.module.aieffect.consts.NiceTemplateType

object NiceTemplateTypeHelper {
    fun getTemplateType(templateType: Int, videoType: Int): NiceTemplateType = when {
        VideoTypeChecker.matchesVideoType(templateType, videoType) -> NiceTemplateType.VIDEO_SX
        VideoTypeChecker.matchesImageType(templateType, videoType) -> NiceTemplateType.IMAGE_TC_MATTING
        else -> NiceTemplateType.UNKNOWN
    }

    /** 是否为视频换脸模板 */
    fun isTemplatePlayAction(templateType: Int, videoType: Int): Boolean =
        getTemplateType(templateType, videoType) == NiceTemplateType.VIDEO_SX
}
