package com.quaronia.substitute.common

/**
 * A folder of the picker: the same model the finevideo picker uses.
 */
typealias LocalFolder = com.quaronia.finevideo.mvp.model.bean.LocalFolder
