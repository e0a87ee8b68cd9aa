// Stand-in piece of the ad SDK (com.polestar.core): its StatisticsTask, under the name the app's copies use.
package unnamed;

/** Statistics are sent as they are reported (StatisticsReporter), so there is no task to run. */
public class StatisticsTask {
    public static void start() {
    }
}
