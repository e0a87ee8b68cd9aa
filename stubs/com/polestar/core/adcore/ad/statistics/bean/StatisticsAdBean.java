// Stand-in for the ad SDK (com.polestar.core): the statistics of one ad.
package com.polestar.core.adcore.ad.statistics.bean;

import com.polestar.core.adcore.ad.loader.AdLoader;

import java.util.List;

public class StatisticsAdBean {
    /**
     * The stub keeps these values but has no getters and reports nothing, so what is set here goes
     * nowhere.
     */
    private String cachePoolStrWhenAdShow;
    private String placementRequestId;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adDesc;
    private String adTitle;

    /** The position ids of the loaders in the pool. */
    public void setCachePoolStrWhenAdShow(List<AdLoader> loaders) {
        StringBuilder sb = new StringBuilder();
        for (AdLoader loader : loaders) {
            if (sb.length() > 0) sb.append(',');
            sb.append(loader.getPositionId());
        }
        cachePoolStrWhenAdShow = sb.toString();
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
