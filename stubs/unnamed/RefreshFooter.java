// Stand-in for SmartRefreshLayout 1.x RefreshFooter: the view SmartRefreshLayout shows at its bottom while
// loading more, told when there is no more data.
package unnamed;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setNoMoreData(boolean noMoreData);
}
