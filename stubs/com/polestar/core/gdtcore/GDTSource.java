// Stand-in for the ad SDK (com.polestar.core): the GDT ad network source and its app id.
package com.polestar.core.gdtcore;

import com.polestar.core.adcore.ad.source.AdSource;

public class GDTSource extends AdSource {
    private final String appId;

    public GDTSource(String appId) {
        this.appId = appId;
    }

    @Override
    public String getSourceType() {
        return "GDT";
    }

    public String getAppId() {
        return appId;
    }
}
