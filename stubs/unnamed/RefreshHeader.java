// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view SmartRefreshLayout shows at its top while refreshing.
package unnamed;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
