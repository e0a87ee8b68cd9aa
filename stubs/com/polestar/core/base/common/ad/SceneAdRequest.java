// Stand-in for the ad SDK (com.polestar.core): the ad position a worker asks for.
package com.polestar.core.base.common.ad;

public class SceneAdRequest {
    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }
}
