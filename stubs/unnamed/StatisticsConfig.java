// Stand-in piece of the ad SDK (com.polestar.core): its StatisticsConfig, under the name the app's copies use.
package unnamed;

public class StatisticsConfig {
    public static String userId;
}
