// Stand-in piece of the push SDKs (Heytap, HMS): their PushPlugin, under the name the app's copies use.
package unnamed;

import android.app.Application;
import android.content.Context;

/** One push channel (by vendor): whether it can and may run on this device, its set-up and its type code. */
public interface PushPlugin {
    boolean isAvailable(Context context, String debugTag);

    void init(Application application);

    boolean isEnabled(Context context, String debugTag);

    int getType();
}
