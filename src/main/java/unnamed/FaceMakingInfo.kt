/*
 * Holds the inputs and results of one face-swap job: template identity and media, the chosen face
 * model, local faces, and where the made file is written. The two output paths are vars that
 * default to empty strings and may be assigned after creation. Export type and watermark change
 * only by producing a new instance through withExportTypeAndWatermark. Extra getters expose
 * several fields under second names.
 */
package unnamed

import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.fuseface.bean.FuseFaceTemplateInfoItem

/*
换脸制作信息
 */
data class FaceMakingInfo(
    // 模版名称
    val templateName: String,
    // 模版id
    val templateId: String,
    // 模版类型
    val templateType: Int,
    // 锁模板类型
    val lockType: Int,
    // 模版视频类型
    val videoType: Int,
    // 人脸模型
    val modelId: String,
    // 工程id
    val projectId: String,
    // 模版封面图（静态）
    val coverImg: String,
    // 模版封面图（gif）
    val coverGifImg: String,
    // 视频id
    val videoId: String,
    val id: String,
    // 模版脸部id
    val templateFaceId: String,
    // 模版信息列表
    val templateInfoList: List<FuseFaceTemplateInfoItem>,
    // 模版宽高
    val templateWidthHeightPair: Pair<Int, Int>,
    // 本地人脸列表
    val localFaceList: List<CacheEntity>,
    // 是否为视频
    val isVideo: Boolean,
    // 制作后的私有目录输出路径
    var privateOutputFilePath: String = "",
    // 制作后的公有目录的的输出路径
    var publicOutputFilePath: String = "",
    // 导出类型
    val exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM,
    // 是否有水印
    val hasWatermark: Boolean = false
) {
    /**
     * These getters return the constructor values unchanged and store nothing of their own.
     */
    val localFaceListAlias: List<CacheEntity> get() = localFaceList

    val modelIdAlias: String get() = modelId

    val projectIdAlias: String get() = projectId

    val coverGifImgAlias: String get() = coverGifImg

    /**
     * Because privateOutputFilePath is a var, this getter returns whatever path was last assigned,
     * not the constructor value.
     */
    val privateOutputFilePathSecond: String get() = privateOutputFilePath

    val publicOutputFilePathSecond: String get() = publicOutputFilePath

    val videoFlag: Boolean get() = isVideo

    val recordId: String get() = id

    /**
     * Only export type and watermark are replaced. The copy shares the same list instances and
     * starts with the current output paths.
     */
    fun withExportTypeAndWatermark(modifiedExportType: FaceMakingExportType, modifiedHasWatermark: Boolean): FaceMakingInfo {
        return copy(exportType = modifiedExportType, hasWatermark = modifiedHasWatermark)
    }
}
