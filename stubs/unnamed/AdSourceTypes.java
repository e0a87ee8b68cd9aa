// Stand-in piece of the ad SDK (com.polestar.core): its AdSourceTypes, under the name the app's copies use.
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.global.AdSourceType;

public class AdSourceTypes {
    /** The network of the loader's source. */
    public static AdSourceType of(AdLoader loader) {
        return AdSourceType.valueOf(loader.getSource().getSourceType());
    }
}
