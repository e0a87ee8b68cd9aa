package unnamed

import android.content.Context
import android.view.ViewGroup

/** 信息流广告的定制样式（样式 51），渲染进 parent；ListAdStyleRender 也是它 */
class CustomAdView(context: Context?, parent: ViewGroup) : CustomAdRenderer
