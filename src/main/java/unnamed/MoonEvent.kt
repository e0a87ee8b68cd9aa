package unnamed

/**
 * 首页分类点击事件，position 为分类序号
 */
data class MoonEvent(val position: Int)
