/*
 * Chooses and builds the ad loader for one ad source and position config. Only the source type
 * "GDT" leads anywhere; within it the config's ad type picks one of eleven loader classes, each
 * given the same six constructor arguments. Any other source type or ad type leaves the loader
 * null, so callers must handle a null result. The selection is timed with two clock reads around
 * it.
 */
package unnamed;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public class AdLoaderFactory {
    /**
     * Returns a new loader, or null when adSource or config is null or no case matches; for
     * example source "GDT" with ad type 6 yields a GdtAdType6Loader, while "GDT" with ad type 5
     * passes every case and returns null.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource,
                                          PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = null;
        // A switch on a null String would throw, so a null source is mapped to the empty string,
        // which matches no case.
        switch (adSource != null ? adSource.getSourceType() : "") {
            case "GDT":
                // A null config is mapped to -1, which no case matches, so the loader stays null.
                switch (config != null ? config.getAdType() : -1) {
                    case 3:
                        loader = new GdtAdType3Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 6:
                        loader = new GdtAdType6Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 7:
                        loader = new GdtAdType7Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 8:
                        loader = new GdtAdType8Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 9:
                        loader = new GdtAdType9Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 10:
                        loader = new GdtAdType10Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 11:
                        loader = new GdtAdType11Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 12:
                        loader = new GdtAdType12Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 13:
                        loader = new GdtAdType13Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 22:
                        loader = new GdtAdType22Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                    case 23:
                        loader = new GdtAdType23Loader(context, adSource, config, listener, params, sceneAdId);
                        break;
                }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1691580324506L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return loader;
    }
}
