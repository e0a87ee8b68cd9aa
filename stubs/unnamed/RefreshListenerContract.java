// Stand-in for a SmartRefreshLayout 1.x load-more listener whose callback is named onRefresh.
package unnamed;

public interface RefreshListenerContract extends g32 {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void B(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
