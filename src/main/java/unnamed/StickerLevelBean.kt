package unnamed

import android.graphics.PointF
import java.util.UUID

/**
 * 贴纸图层：tag 唯一标识图层并作为附件挂在 SDK 贴纸上，vertices 为贴纸在视图中的四个顶点
 */
class StickerLevelBean(var vertices: List<PointF>?) {
    val tag: String? = UUID.randomUUID().toString()
}
