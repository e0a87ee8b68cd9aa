/*
 * Banner renderer that times its render call. Before the base class renders the data, it sets the
 * ratio of OK3_3 to zQk when zQk is positive and OK3_3 is a RatioLayout.
 */
package unnamed;

import com.polestar.core.adcore.ad.view.RatioLayout;
import com.polestar.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class RatioBannerRender extends AdvancedBannerRender {

    public RatioBannerRender(RatioLayout adLayout) {
        super(adLayout);
    }

    @Override
    public void ZaUwG(BannerData<?> bannerData) {
        long startTime = System.currentTimeMillis();
        if (zQk > 0) {
            if (OK3_3 instanceof RatioLayout) {
                ((RatioLayout) OK3_3).setRatio(zQk);
            }
        }
        super.ZaUwG(bannerData);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1691580314740L) {
            System.out.println(cost + "ms)");
        }
    }

}
