// Stand-in for VasSonic's SonicSessionConfig (plain: holds no options).
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
