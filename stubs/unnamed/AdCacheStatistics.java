// Stand-in piece of the ad SDK (com.polestar.core): its AdCacheStatistics, under the name the app's copies use.
package unnamed;

import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;

/** Cache pool events of the ad SDK: ad statistics are not sent anywhere in this app. */
public class AdCacheStatistics {
    public static void uploadCacheEvent(StatisticsAdBean bean, String cacheKey, int eventType, String positionId) {
    }
}
