package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * Whether a red point was shown: showType 0 not yet, 1 shown.
 */
class RedPoint : LitePalSupport() {
    var redId: String? = null
    var showType: Int = 0
}
