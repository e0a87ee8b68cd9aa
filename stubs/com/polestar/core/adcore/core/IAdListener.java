// Stand-in for the ad SDK (com.polestar.core): the listener of an ad load and show.
package com.polestar.core.adcore.core;

public interface IAdListener {
    void onAdFailed(String msg);

    void onAdShowFailed();
}
