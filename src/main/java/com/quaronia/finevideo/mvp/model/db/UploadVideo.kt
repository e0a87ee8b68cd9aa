package com.quaronia.finevideo.mvp.model.db

import java.util.Date
import org.litepal.crud.LitePalSupport

/**
 * A work the user made and saved (creationType 2000 video, 2002 image).
 */
class UploadVideo : LitePalSupport() {
    var title: String = ""
    var templateId: String = ""
    var creationType: Int = 0
    var fileName: String? = null
    var filePath: String = ""
    var faceMakingInfoJson: String? = null
    var createDate: Date? = null
    var templateLockType: Int = 0
    var videoType: Int = 0
}
