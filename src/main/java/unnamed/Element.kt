package unnamed

/** 贴纸元素 */
typealias Element = BaseSticker
