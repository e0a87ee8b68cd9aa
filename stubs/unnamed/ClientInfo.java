// Stand-in piece of the analytics SDK: its ClientInfo, under the name the app's copy uses.
package unnamed;

import android.content.SharedPreferences;

/** The SDK client's stored values. */
public class ClientInfo {
    public final SharedPreferences preferences;

    public ClientInfo(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
