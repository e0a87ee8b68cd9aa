// Stand-in for the ad SDK (com.polestar.core): the answer of device activation (attribution). A new
// bean has no channel.
package com.polestar.core.deviceActivate;

public class DeviceActivateBean {
    public String activityChannel;
    public boolean isNatureChannel;
}
