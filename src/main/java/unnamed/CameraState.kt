/*
 * Shooting-screen states, each with the word the shutter button shows. The companion constants are
 * aliases for the same enum values, so comparing by alias or by name gives the same result.
 */
package unnamed

/**
 * 拍摄页状态：拍照预览、已拍照、录像预览、录制中、暂停。首字母大写之外的名称是同一状态的别名。
 */
enum class CameraState {
    Photo, PhotoTaken, Video, Recording, Paused;

    /** 快门此刻点下去做什么：占位图没有文字，快门上写这个词。 */
    val shutterWord: String
        get() = when (this) {
            PhotoTaken -> "保存"
            Video -> "录制"
            Recording -> "暂停"
            Paused -> "继续"
            Photo -> "拍照"
        }

    companion object {
        val IDLE = Photo
        val Default = Photo
        val Preview = Photo
        val CAPTURED = PhotoTaken
        val PhotoCaptured = PhotoTaken
        val VideoIdle = Video
    }
}
