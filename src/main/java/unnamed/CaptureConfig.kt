/*
 * Fixed preview settings: resolution grade 2 and a 9:16 aspect array.
 */
package unnamed

/** 拍摄预览参数：分辨率等级（2 为高）与画幅 9:16 */
object CaptureConfig {

    val resolutionGrade: Int = 2

    fun getInstance(): CaptureConfig = this

    fun previewScaleArray(): IntArray = intArrayOf(9, 16)
}
