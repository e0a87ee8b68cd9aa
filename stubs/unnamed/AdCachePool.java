// Stand-in piece of the ad SDK (com.polestar.core): its AdCachePool, under the name the app's copies use.
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loaded ads kept for reuse, by cache key. */
public abstract class AdCachePool {
    private final Map<String, List<AdLoader>> loaders = new HashMap<>();

    /** A copy of the loaders under the key. */
    public synchronized List<AdLoader> getCacheLoaders(String key) {
        List<AdLoader> list = loaders.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void removeLoader(String key, AdLoader loader) {
        List<AdLoader> list = loaders.get(key);
        if (list != null) list.remove(loader);
    }
}
