// Stand-in piece of the ad SDK (com.polestar.core): its ActivityResumeHandler, under the name the app's copies use.
package unnamed;

import android.app.Activity;

/** The ad SDK's hook on every resumed activity: no ad is ever pending, so there is nothing to do. */
public class ActivityResumeHandler {
    public static void onResume(Activity activity) {
    }
}
