package com.quaronia.finevideo.module.detail.face.bean

/**
 * What happens to a finished face-fusion result.
 */
enum class FaceMakingExportType {
    STORE_TO_DCIM, SHARE, SET_WALLPAPER, SET_WALLPAPER_THOUGH_PREVIEW, SHARE_AFTER_REMOVE_WATERMARK, REMOVE_WATERMARK
}
