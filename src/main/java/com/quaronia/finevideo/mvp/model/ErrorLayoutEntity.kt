package com.quaronia.finevideo.mvp.model

/**
 * The web page's error view: its layout and the id of the view that reloads the page.
 */
class ErrorLayoutEntity {
    var layoutRes: Int = 0
    var reloadId: Int = 0
}
