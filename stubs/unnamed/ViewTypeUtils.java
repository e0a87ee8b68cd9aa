// Stand-in piece of SmartRefreshLayout: its view-type checks, under the name the app's copy uses.
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

public class ViewTypeUtils {
    /**
     * True for views that scroll their own content, whose children need not be searched.
     */
    public static boolean shouldSkipChildren(View view) {
        return view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView;
    }
}
