// Stand-in piece of the ad SDK (com.polestar.core): its BlackBoxStats, under the name the app's copies use.
package unnamed;

/** The ad SDK's statistics of blackBox fetches and answers: there is no statistics service, so nothing is sent. */
public class BlackBoxStats {
    public static void trackResult(boolean fromCache, int blackBoxType, long costMillis) {
    }

    public static void trackFetch(boolean fromCache, long costMillis, int blackBoxType) {
    }
}
