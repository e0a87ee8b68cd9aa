// Stand-in for the ad SDK (com.polestar.core): the ad position config and its items.
package com.polestar.core.adcore.ad.data;

public class PositionConfigBean {

    public static class PositionConfigItem {
        private int adType;

        public int getAdType() {
            return adType;
        }
    }
}
