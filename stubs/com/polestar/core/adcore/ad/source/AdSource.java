// Stand-in for the ad SDK (com.polestar.core): an ad network source.
package com.polestar.core.adcore.ad.source;

public abstract class AdSource {
    public abstract String getSourceType();
}
