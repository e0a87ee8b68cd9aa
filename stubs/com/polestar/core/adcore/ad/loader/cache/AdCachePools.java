// Stand-in for the ad SDK (com.polestar.core): the four pools that keep loaded ads for reuse.
package com.polestar.core.adcore.ad.loader.cache;

import unnamed.BottomAdCachePool;
import unnamed.HighEcpmAdCachePool;
import unnamed.NormalAdCachePool;
import unnamed.ShareAdCachePool;

/**
 * Each getter returns one shared pool, created once when the class loads.
 */
public class AdCachePools {
    private static final NormalAdCachePool NORMAL = new NormalAdCachePool();
    private static final ShareAdCachePool SHARE = new ShareAdCachePool();
    private static final BottomAdCachePool BOTTOM = new BottomAdCachePool();
    private static final HighEcpmAdCachePool HIGH_ECPM = new HighEcpmAdCachePool();

    public static NormalAdCachePool getNormalPool() {
        return NORMAL;
    }

    public static ShareAdCachePool getSharePool() {
        return SHARE;
    }

    public static BottomAdCachePool getBottomPool() {
        return BOTTOM;
    }

    public static HighEcpmAdCachePool getHighEcpmPool() {
        return HIGH_ECPM;
    }
}
