package com.quaronia.substitute.common

/**
 * A picked image or video: the same model the finevideo picker uses.
 */
typealias LocalFile = com.quaronia.finevideo.mvp.model.bean.LocalFile
