// Stand-in for a SmartRefreshLayout 1.x load-more listener whose callback is named onRefresh.
package unnamed;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshListenerContract extends OnLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
