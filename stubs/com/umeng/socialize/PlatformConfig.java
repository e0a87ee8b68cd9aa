// Stand-in for the Umeng share SDK's platform keys: no platform is configured, so every app id is null.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    public static class Platform {
        public String appid;
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return new Platform();
    }
}
