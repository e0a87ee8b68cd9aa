// Stand-in for the GDT ad SDK's server-side reward verification options.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
