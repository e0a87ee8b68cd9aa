// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener under its obfuscated name: B is onLoadMore.
package unnamed;

public interface g32 {
    void B(RefreshLayout refreshLayout);
}
