package unnamed

/** 本地轮播图：标题与图片资源 */
data class BannerItem(val title: String, val resId: Int)
