// Stand-in for the ad SDK (com.polestar.core): loader settings; no bidding mode is ever configured.
package com.polestar.core.adcore.ad.loader.config;

public class LoaderConfig {
    private static final LoaderConfig INSTANCE = new LoaderConfig();

    public static LoaderConfig getInstance() {
        return INSTANCE;
    }

    /** -1: no mode. */
    public int getGdtBiddingMode() {
        return -1;
    }
}
