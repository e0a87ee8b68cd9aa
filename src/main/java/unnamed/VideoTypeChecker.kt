/*
 * Each check reads only one of its two arguments, so both can be true at once, for example for (1,
 * 2).
 */
package unnamed

/**
 * 模板类型判断：templateType 1 为视频换脸模板，videoType 2 为抠图图片模板
 */
object VideoTypeChecker {
    @Suppress("UNUSED_PARAMETER")
    fun matchesVideoType(templateType: Int, videoType: Int): Boolean = templateType == 1

    @Suppress("UNUSED_PARAMETER")
    fun matchesImageType(templateType: Int, videoType: Int): Boolean = videoType == 2
}
