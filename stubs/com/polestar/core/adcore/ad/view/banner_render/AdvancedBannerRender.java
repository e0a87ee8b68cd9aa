// Stand-in for the ad SDK (com.polestar.core): the render that puts a native ad's image into a banner
// container. No ad is ever loaded, so there is never an image to put.
package com.polestar.core.adcore.ad.view.banner_render;

import android.view.ViewGroup;

import unnamed.NativeAdData;

public class AdvancedBannerRender {
    /** The native ad whose image is rendered. */
    public interface BannerData<T> extends NativeAdData {
    }

    /** The banner container. */
    protected final ViewGroup OK3_3;
    /** Width / height of the ad image; 0 while no image is known. */
    protected float zQk;

    public AdvancedBannerRender(ViewGroup container) {
        OK3_3 = container;
    }

    public AdvancedBannerRender(ViewGroup container, int cornerRadius) {
        this(container);
    }

    /** Renders the ad's image into the container: the stand-in's ads carry no image. */
    public void ZaUwG(BannerData<?> bannerData) {
    }
}
