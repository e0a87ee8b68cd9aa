// Stand-in piece of the ad SDK (com.polestar.core): its StatisticsSession, under the name the app's copies use.
package unnamed;

public class StatisticsSession {
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
