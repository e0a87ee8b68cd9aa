package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * A cached main-screen tab: its two icon files and where it leads. The red-point flag is stored
 * in the column isShowRedPoint.
 */
class TagIcon : LitePalSupport() {
    var selectedIcon: String? = null
    var noSelectedIcon: String? = null
    var sort: Int = 0
    var name: String? = null
    var composeName: String? = null
    var redirectUrl: String? = null
    var index: Int = 0
    var redPointId: String? = null
    var isShow: Boolean = true
    private var isShowRedPoint: Boolean = false
    var showRedPoint: Boolean
        get() = isShowRedPoint
        set(value) {
            isShowRedPoint = value
        }
}
