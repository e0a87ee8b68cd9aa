/*
 * As an activity lifecycle callback, it keeps a weak reference to the activity most recently
 * created, started or resumed, and counts started activities to detect when the app moves between
 * foreground and background. The static reference is shared by all instances and read through
 * getCurrentActivity. It is cleared on destroy only when the destroyed activity is the tracked
 * one. When the started count reaches 1 it notifies the device-activation manager and posts
 * AppStateEvent(1); when the count returns to 0 it posts AppStateEvent(2). An optional
 * LifecycleListener receives the created, started and stopped calls together with the current
 * count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

final class ActivityLifecycleTracker implements android.app.Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped. A change from 0 to 1
     * marks foreground and a change from 1 to 0 marks background.
     */
    private int startedCount;
    /**
     * Static so callers can reach the activity without an instance, and weak so the activity can
     * still be garbage collected. It stays null until the first tracked callback.
     */
    private static WeakReference<Activity> activityRef;
    private final LifecycleListener listener;
    private boolean firstLaunch = true;

    ActivityLifecycleTracker(AppConfig appConfig) {
        String appName = appConfig == null ? null : appConfig.getAppName();
        // The listener is null when the config or its app name is missing or empty, and every
        // callback checks for null before forwarding.
        listener = TextUtils.isEmpty(appName)? null : new LifecycleListener(appName);
    }

    private void trackActivity(Activity activity) {
        long bglStart = System.currentTimeMillis();
        // Clearing a reference to a different activity makes the next check see null and replace
        // it. If the same activity is already held, both checks are skipped and the existing
        // reference is kept.
        if (activityRef != null && activityRef.get() != activity) {
            activityRef.clear();
        }
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(activity);
        }
        long bglCost = System.currentTimeMillis() - bglStart;
        // The elapsed time is printed only when it exceeds this fixed threshold, and the same
        // check ends every callback.
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long bglStart = System.currentTimeMillis();
        LogUtils.d("ActivityLifecycle", "onActivityCreated " + activity.getLocalClassName());
        trackActivity(activity);

        if (listener != null) {
            listener.onCreated(activity);
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long bglStart = System.currentTimeMillis();
        LogUtils.d("ActivityLifecycle", "onActivityStarted " + activity.getLocalClassName());
        trackActivity(activity);

        // The count is incremented before the check, so only the start that takes it from 0 to 1
        // signals foreground. For example, starting A and then B gives counts 1 and 2, and only
        // A's start fires the event.
        startedCount++;
        if (startedCount == 1) {
            com.polestar.core.deviceActivate.DeviceActivateManager.getInstance().onAppForeground();
            EventBus.getInstance().post(new AppStateEvent(1));
        }
        if (listener != null) {
            listener.onStarted(activity, startedCount);
        }
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long bglStart = System.currentTimeMillis();
        LogUtils.d("ActivityLifecycle", "onActivityResumed " + activity.getLocalClassName());
        trackActivity(activity);

        ActivityResumeHandler.onResume(activity);
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long bglStart = System.currentTimeMillis();
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long bglStart = System.currentTimeMillis();
        // The count is decremented before the check. With A and B started, stopping B leaves 1 and
        // stopping A leaves 0, which posts the background event.
        --startedCount;
        if (startedCount == 0) {
            EventBus.getInstance().post(new AppStateEvent(2));
        }
        if (listener != null) {
            listener.onStopped(activity, startedCount);
        }
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    /**
     * Returns null when nothing has been tracked yet, when the tracked activity was destroyed, or
     * when it has been collected.
     */
    static Activity getCurrentActivity() {
        long bglStart = System.currentTimeMillis();
        Activity activity = activityRef == null ? null : activityRef.get();
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
        return activity;
    }

    @Override
    public void onActivityPaused(Activity paramActivity) {
        long bglStart = System.currentTimeMillis();
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }

    @Override
    public void onActivityDestroyed(Activity paramActivity) {
        long bglStart = System.currentTimeMillis();
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity leaves the current reference intact.
        if ((activityRef != null) && (activityRef.get() == paramActivity)) {
            activityRef.clear();
        }
        long bglCost = System.currentTimeMillis() - bglStart;
        if (bglCost > 1691580314829L) {
            System.out.println(bglCost + "ms)");
        }
    }


}
