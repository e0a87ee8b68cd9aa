// Stand-in piece of the ad SDK (com.polestar.core): its LifecycleListener, under the name the app's copies use.
package unnamed;

import android.app.Activity;

/** The ad SDK's per-app activity statistics: there is no statistics service, so nothing is recorded. */
public class LifecycleListener {
    public LifecycleListener(String appName) {
    }

    public void onCreated(Activity activity) {
    }

    public void onStarted(Activity activity, int startedCount) {
    }

    public void onStopped(Activity activity, int startedCount) {
    }
}
