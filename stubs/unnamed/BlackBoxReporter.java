// Stand-in piece of the ad SDK (com.polestar.core): its BlackBoxReporter, under the name the app's copies use.
package unnamed;

import android.content.Context;

/** Reports a blackBox token to the ad SDK's server: there is no SDK server, so nothing is sent. */
public class BlackBoxReporter {
    public BlackBoxReporter(Context context) {
    }

    public void report(String blackBox, int blackBoxType) {
    }
}
