// Stand-in for the ad SDK (com.polestar.core): where and how an ad would be shown.
package com.polestar.core.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.CustomAdRenderer;
import unnamed.NativeAdData;

public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private CusStyleRenderFactory cusStyleRenderFactory;
    private String adScene;

    public interface CusStyleRenderFactory {
        CustomAdRenderer create(int styleId, Context context, ViewGroup parent, NativeAdData data);
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * Stored only: nothing here calls the factory or reads adScene, whereas the SDK renders styled
     * ads with it.
     */
    public void setCusStyleRenderFactory(CusStyleRenderFactory factory) {
        this.cusStyleRenderFactory = factory;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }
}
