// Stand-in for the app's BRVAH 2.x load-more view: the stand-in LoadMoreView's loading/failed/no-more row.
package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView

class CustomLoadMoreView : LoadMoreView()
