// Stand-in piece of the ad SDK (com.polestar.core): its GdtAdType6Loader, under the name the app's copies use.
package unnamed;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

/** GDT loader for ad type 6. GDT is not part of this app: its request fails like any other. */
public class GdtAdType6Loader extends AdLoader {
    public GdtAdType6Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                            IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, config, listener, params, sceneAdId);
    }
}
