// Stand-in piece of the ad SDK (com.polestar.core): its StatisticsContext, under the name the app's copies use.
package unnamed;

import android.content.Context;

public class StatisticsContext {
    private static Context context;

    public static void init(Context context) {
        StatisticsContext.context = context.getApplicationContext();
    }
}
