// Stand-in for the ad SDK (com.polestar.core): loads one ad of one source. No ad is ever loaded: a
// request fails, the failure goes to the listener and the flow goes on; nothing is cached.
package com.polestar.core.adcore.ad.loader;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import unnamed.AdRender;
import unnamed.AdSourceTypes;
import unnamed.ViewRender;

public abstract class AdLoader {
    protected static final String AD_LOG_TAG = "AdLoader";
    protected final IAdListener adListener;
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected String positionId;
    protected int property;
    protected int mutedConfig;
    protected volatile boolean isTimeOut;
    private final AdSource source;
    private final String sceneAdId;
    private double ecpm;
    private String loadFailMsg;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                    IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // Context, positionConfig and adWorkerParams are ignored here, unlike the SDK, so
        // positionId and property keep their defaults, null and 0.
        this.source = adSource;
        this.adListener = adListener;
        this.sceneAdId = sceneAdId;
    }

    protected void loadAfterInit() {
        requestAd();
    }

    protected void requestAd() {
        loadFailStat("no ad available");
        loadNext();
    }

    protected void loadFailStat(String msg) {
        loadFailMsg = msg;
    }

    /** There is no next source: the listener gets the failure. */
    protected void loadNext() {
        if (adListener != null) adListener.onAdFailed(loadFailMsg);
    }

    protected void setCurADSourceEcpmPrice(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmByProperty() {
        return ecpm;
    }

    protected String makeRewardCallbackUserid() {
        return null;
    }

    protected String makeRewardCallbackExtraData() {
        return null;
    }

    /** No ad was loaded, so there is no advertiser information. */
    protected Object getAdvertisersInformation() {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    protected AdRender wrapperRender(AdRender render) {
        return render;
    }

    protected ViewRender wrapperRender(ViewRender render) {
        return render;
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceTypes.of(this);
    }

    public AdSource getSource() {
        return source;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Fixed false here, where the SDK decides per loader, so no loader is offered to any cache
     * pool.
     */
    public boolean isSupportCache() {
        return false;
    }

    public boolean isHighEcpmPoolCache() {
        return false;
    }

    public boolean isAdCodeSharePoolCache() {
        return false;
    }

    public boolean isBottomAdPoolCache() {
        return false;
    }
}
