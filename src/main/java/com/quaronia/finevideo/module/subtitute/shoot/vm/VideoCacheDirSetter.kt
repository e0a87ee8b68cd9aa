package com.quaronia.finevideo.module.subtitute.shoot.vm

import com.quaronia.finevideo.utils.FileUtils
import unnamed.pe3

/**
 * Points the download request at the cache directory.
 */
internal object VideoCacheDirSetter : (pe3) -> Unit {
    /**
     * Passed as the block to executeFileGet, so it runs before the request is built.
     */
    override fun invoke(request: pe3) {
        request.setDownloadDir(FileUtils.getCacheDir())
    }
}
