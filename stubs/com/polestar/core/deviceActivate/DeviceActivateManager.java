// Stand-in for the ad SDK (com.polestar.core): device activation (attribution); there is no activation
// service, so nothing is requested when the app comes to the foreground.
package com.polestar.core.deviceActivate;

public class DeviceActivateManager {
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public void onAppForeground() {
    }
}
