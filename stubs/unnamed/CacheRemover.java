// Stand-in piece of the ad SDK (com.polestar.core): its CacheRemover, under the name the app's copies use.
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;

/** Takes a shown ad's loader out of its cache pool. */
public interface CacheRemover {
    void removeCacheOnShow(StatisticsAdBean bean, AdLoader adLoader);
}
