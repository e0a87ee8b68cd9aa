package com.quaronia.finevideo.module.subtitute.shoot.vm

/**
 * Loads the first classify's materials of each panel once all five are known.
 */
internal typealias ClassifyMapCollector = FirstClassifyIdCollector
