/*
 * Reads CaptureConfig's grade on each call, so it always matches the current capture setting.
 */
package unnamed

/**
 * 相机预览配置，分辨率档位同 CaptureConfig
 */
object PreviewConfig {
    fun getInstance(): PreviewConfig = this

    fun previewResolution(): Int = CaptureConfig.getInstance().resolutionGrade
}
