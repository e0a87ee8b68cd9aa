/*
 * Builds the object that removes a shown ad's loader from the cache pool it came from.
 * createCacheRemover reads the loader's pool flags and returns one of four private removers, each
 * holding an AdWorker and a log tag. Every remover runs the same steps in removeCacheOnShow. It
 * gets that pool's key from the worker, records the pool's current loaders on the statistics bean
 * and uploads a cache event. It then removes the loader and records the loaders again, so the bean
 * ends up with the pool's contents after the removal.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.cache.AdCachePools;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.AdWorker;

import java.util.List;

public class CachePoolRemoverFactory {

    public static CacheRemover createCacheRemover(@NonNull AdLoader adLoader , AdWorker adWorker, String TAG) {
        long beginTime = System.currentTimeMillis();
        CacheRemover remover;
        // The flags are tested in a fixed order, so a loader that reports more than one pool gets
        // the first match: high-eCPM wins over share, and share wins over bottom. A loader with
        // none of the three flags falls through to the normal pool.
        if (adLoader.isHighEcpmPoolCache()) {
            remover = new HighEcpmPoolRemover(adWorker,TAG);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            remover = new SharePoolRemover(adWorker,TAG);
        } else if (adLoader.isBottomAdPoolCache()) {
            remover = new BottomPoolRemover(adWorker,TAG);
        } else {
            remover = new NormalPoolRemover(adWorker,TAG);
        }
        long cost = System.currentTimeMillis() - beginTime;
        if (cost > 1691580314688L) {
            System.out.println(cost+"ms)");
        }
        return remover;
    }

    /**
     * Removes loaders from the normal pool using the worker's normal cache key. The worker is kept
     * rather than the key, so the key is read at removal time, not at construction.
     */
    private final static class NormalPoolRemover implements CacheRemover {
        private final AdWorker adWorker;
        private final String TAG;

        public NormalPoolRemover(AdWorker worker, String TAG) {
            this.adWorker = worker;
            this.TAG = TAG;
        }

        @Override
        public void removeCacheOnShow(StatisticsAdBean bean, AdLoader adLoader) {
            long beginTime = System.currentTimeMillis();

            String key = adWorker.getNormalCacheKey();
            LogUtils.d(TAG,"开始移除普通池缓存 ："+"sceneId "+adLoader.getSceneAdId()+", positionId :"+ adLoader.getPositionId()+",key: "+key);
            NormalAdCachePool cachePool = AdCachePools.getNormalPool();
            List<AdLoader> cacheloaders = cachePool.getCacheLoaders(key);
            // The pre-removal list is put on the bean before the upload call. That way the bean
            // passed to uploadCacheEvent still carries the pool as it was, with the shown loader
            // present.
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            AdCacheStatistics.uploadCacheEvent(bean,key,3, adLoader.getPositionId());
            // Removal uses the same key as the snapshot. The list is then fetched again rather
            // than edited, so the bean reflects whatever the pool holds after removeLoader.
            cachePool.removeLoader(key, adLoader);
            cacheloaders = cachePool.getCacheLoaders(key);
            // This second call overwrites the first snapshot, so after the method returns the bean
            // holds only the post-removal list.
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            long cost = System.currentTimeMillis() - beginTime;
            if (cost > 1691580314687L) {
                System.out.println(cost+"ms)");
            }
        }
    }

    /**
     * Runs the same steps as the normal remover, but against the share pool and the worker's share
     * cache key.
     */
    private final static class SharePoolRemover implements CacheRemover {
        private final AdWorker adWorker;
        private final String TAG;
        public SharePoolRemover(AdWorker worker, String TAG) {
            this.adWorker = worker;
            this.TAG = TAG;
        }

        @Override
        public void removeCacheOnShow(StatisticsAdBean bean, AdLoader adLoader) {
            long beginTime = System.currentTimeMillis();
            String key = adWorker.getShareCacheKey();
            LogUtils.d(TAG,"开始移除共享池缓存 ："+"sceneId "+adLoader.getSceneAdId()+", positionId :"+ adLoader.getPositionId()+",key: "+key);
            ShareAdCachePool cachePool = AdCachePools.getSharePool();
            List<AdLoader> cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            AdCacheStatistics.uploadCacheEvent(bean,key,3,adLoader.getPositionId());
            cachePool.removeLoader(key,adLoader);
            cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            long cost = System.currentTimeMillis() - beginTime;
            if (cost > 1691580314687L) {
                System.out.println(cost+"ms)");
            }
        }
    }

    /**
     * Runs the same steps against the bottom pool, keyed by the worker's bottom cache key.
     */
    private final static class BottomPoolRemover implements CacheRemover {
        private final String TAG;
        private final AdWorker adWorker;

        public BottomPoolRemover(AdWorker worker, String TAG) {
            this.TAG = TAG;
            this.adWorker = worker;
        }

        @Override
        public void removeCacheOnShow(StatisticsAdBean bean, AdLoader adLoader) {
            long beginTime = System.currentTimeMillis();
            String key = adWorker.getBottomCacheKey();
            LogUtils.d(TAG,"开始移除兜底池缓存 ："+"sceneId "+adLoader.getSceneAdId()+", positionId :"+ adLoader.getPositionId()+",key: "+key);
            BottomAdCachePool cachePool = AdCachePools.getBottomPool();
            List<AdLoader> cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            AdCacheStatistics.uploadCacheEvent(bean,key,3,adLoader.getPositionId());
            cachePool.removeLoader(key,adLoader);
            cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            long cost = System.currentTimeMillis() - beginTime;
            if (cost > 1691580314686L) {
                System.out.println(cost+"ms)");
            }
        }
    }

    /**
     * Runs the same steps against the high-eCPM pool, keyed by the worker's high-eCPM cache key.
     * The factory checks for this pool before any other.
     */
    private final static class HighEcpmPoolRemover implements CacheRemover {
        private final String TAG;
        private final AdWorker adWorker;

        public HighEcpmPoolRemover(AdWorker worker, String TAG) {
            this.TAG = TAG;
            this.adWorker = worker;
        }

        @Override
        public void removeCacheOnShow(StatisticsAdBean bean, AdLoader adLoader) {
            long beginTime = System.currentTimeMillis();
            String key = adWorker.getHighEcpmCacheKey();
            LogUtils.d(TAG,"开始移除高价池缓存 ："+"sceneId "+adLoader.getSceneAdId()+", positionId :"+ adLoader.getPositionId()+",key: "+key);
            HighEcpmAdCachePool cachePool = AdCachePools.getHighEcpmPool();
            List<AdLoader> cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            AdCacheStatistics.uploadCacheEvent(bean,key,3,adLoader.getPositionId());
            cachePool.removeLoader(key, adLoader);
            cacheloaders = cachePool.getCacheLoaders(key);
            bean.setCachePoolStrWhenAdShow(cacheloaders);
            long cost = System.currentTimeMillis() - beginTime;
            if (cost > 1691580314686L) {
                System.out.println(cost+"ms)");
            }
        }
    }
}
