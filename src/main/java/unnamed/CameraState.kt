package unnamed

/**
 * 拍摄页状态：拍照预览、已拍照、录像预览、录制中、暂停。首字母大写之外的名称是同一状态的别名。
 */
enum class CameraState {
    Photo, PhotoTaken, Video, Recording, Paused;

    companion object {
        val IDLE = Photo
        val Default = Photo
        val Preview = Photo
        val CAPTURED = PhotoTaken
        val PhotoCaptured = PhotoTaken
        val VideoIdle = Video
    }
}
