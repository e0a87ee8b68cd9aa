package unnamed

/** 正在使用的素材在列表中的位置，-1 为未使用 */
class CaptureConfig2 {
    var index: Int = -1
}
